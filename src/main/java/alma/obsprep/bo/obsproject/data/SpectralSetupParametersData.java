/*
 * Wraps a SpectralSetupParametersT bean and reads and writes its type, polarisation, frequencies,
 * advanced setup, spectral windows and overlaid lines. Each setter reads the old value, writes the
 * bean, then fires a property change so listeners see both values. List mutators adopt the given
 * business object and store its bean in the bean's live list. Readers wrap the stored beans back,
 * and typed window queries filter them by class. New setups should come from
 * createSpectralSetupParameters, which runs initAsNew after construction.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.AbstractScienceSpectralWindowT;
import alma.entity.xmlbinding.obsproject.AdvancedSpectralSetupT;
import alma.entity.xmlbinding.obsproject.OverlaidSpectralLineT;
import alma.entity.xmlbinding.obsproject.SpectralSetupParametersT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.obsprep.bo.obsproject.AbstractScienceSpectralWindow;
import alma.obsprep.bo.obsproject.AdvancedSpectralSetup;
import alma.obsprep.bo.obsproject.OverlaidSpectralLine;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.valuetypes.Frequency;

import java.util.List;

/**
 * SpectralSetupParametersData: the generated-style accessors of {@link SpectralSetupParameters}
 * over its Castor bean {@link SpectralSetupParametersT}.
 */
public class SpectralSetupParametersData extends BusinessObject {

	/** Spectral setup type: spectral line windows. */
	public static final String TYPE_FULL = "full";
	/** Spectral setup type: single continuum. */
	public static final String TYPE_CONTINUUM = "continuum";
	/** Spectral setup type: spectral scan. */
	public static final String TYPE_SCAN = "scan";

	/**
	 * The four polarisation values, kept as plain strings in the bean; knownPolarisationList holds
	 * all of them.
	 */
	public static final String POLARISATION_SINGLE_X = "SINGLE_X";
	public static final String POLARISATION_SINGLE_Y = "SINGLE_Y";
	public static final String POLARISATION_DOUBLE = "DOUBLE";
	public static final String POLARISATION_FULL = "FULL";

	/** Every polarisation value the data model knows. */
	public static final String[] knownPolarisationList = { POLARISATION_SINGLE_X, POLARISATION_SINGLE_Y, POLARISATION_DOUBLE,
			POLARISATION_FULL };

	/**
	 * Only wraps the bean; the advanced setup is added by initAsNew, which the factory calls.
	 */
	public SpectralSetupParametersData(SpectralSetupParametersT bean) {
		super(bean);
	}

	/**
	 * @return a new spectral setup, initialised as new
	 */
	public static SpectralSetupParameters createSpectralSetupParameters() {
		// The bean must exist before initAsNew runs, because initAsNew stores the advanced setup
		// in it.
		SpectralSetupParameters ssp = new SpectralSetupParameters(new SpectralSetupParametersT());
		((SpectralSetupParametersData) ssp).initAsNew();
		return ssp;
	}

	/** A new setup has its advanced settings. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		// The adopted advanced setup's bean is kept in this bean, so getAdvancedSpectralSetup
		// wraps the same bean back.
		getCastorObject().setAdvancedSpectralSetup((AdvancedSpectralSetupT) adopt(AdvancedSpectralSetup.createAdvancedSpectralSetup()));
	}

	@Override
	public SpectralSetupParametersT getCastorObject() {
		return (SpectralSetupParametersT) super.getCastorObject();
	}

	@Override
	public SpectralSetupParameters deepCopy() throws CopyException {
		return (SpectralSetupParameters) super.deepCopy();
	}

	/**
	 * Returns null when no type is stored; otherwise one of the TYPE_ constants when the text
	 * matches.
	 */
	public String getType() {
		String type = getCastorObject().getType();
		// the TYPE_ constants are compared by identity, so a type read from a file is made canonical
		return type == null ? null : type.intern();
	}

	public void setType(String type) {
		// The old value is read before the write so listeners receive the previous type.
		Object old = getCastorObject().getType();
		getCastorObject().setType(type);
		firePropertyChange("type", old, type);
	}

	public String getPolarisation() {
		return getCastorObject().getPolarisation();
	}

	public void setPolarisation(String polarisation) {
		Object old = getPolarisation();
		getCastorObject().setPolarisation(polarisation);
		firePropertyChange("polarisation", old, polarisation);
	}

	public Frequency getRepresentativeFrequency() {
		return wrap(getCastorObject().getRepresentativeFrequency());
	}

	public void setRepresentativeFrequency(Frequency representativeFrequency) {
		Object old = getRepresentativeFrequency();
		getCastorObject().setRepresentativeFrequency((FrequencyT) adopt(representativeFrequency));
		firePropertyChange("representativeFrequency", old, representativeFrequency);
	}

	public Frequency getSingleContinuumFrequency() {
		return wrap(getCastorObject().getSingleContinuumFrequency());
	}

	public void setSingleContinuumFrequency(Frequency singleContinuumFrequency) {
		Object old = getSingleContinuumFrequency();
		getCastorObject().setSingleContinuumFrequency((FrequencyT) adopt(singleContinuumFrequency));
		firePropertyChange("singleContinuumFrequency", old, singleContinuumFrequency);
	}

	public AdvancedSpectralSetup getAdvancedSpectralSetup() {
		return wrap(getCastorObject().getAdvancedSpectralSetup());
	}

	public AbstractScienceSpectralWindow[] getAbstractScienceSpectralWindow() {
		return windows(AbstractScienceSpectralWindow.class);
	}

	/**
	 * @return the window at the given position of the list
	 */
	public AbstractScienceSpectralWindow getAbstractScienceSpectralWindow(int index) {
		// The index is passed straight to List.get, so a value outside 0..count-1 throws
		// IndexOutOfBoundsException.
		return wrap(windowBeans().get(index));
	}

	public void setAbstractScienceSpectralWindow(AbstractScienceSpectralWindow[] windows) {
		// Replaces the whole list: an empty array leaves no windows, and listeners get null as the
		// old value and the array as the new one.
		windowBeans().clear();
		for (AbstractScienceSpectralWindow window : windows)
			windowBeans().add((AbstractScienceSpectralWindowT) adopt(window));
		firePropertyChange("abstractScienceSpectralWindow", null, windows);
	}

	public int getAbstractScienceSpectralWindowCount() {
		return windowBeans().size();
	}

	/**
	 * @return the windows that are science spectral windows, in list order
	 */
	public ScienceSpectralWindow[] getAbstractScienceSpectralWindowScienceSpectralWindow() {
		return windows(ScienceSpectralWindow.class);
	}

	public int getAbstractScienceSpectralWindowScienceSpectralWindowCount() {
		return windows(ScienceSpectralWindow.class).length;
	}

	/**
	 * @return the windows that are spectral scans, in list order
	 */
	public SpectralScan[] getAbstractScienceSpectralWindowSpectralScan() {
		return windows(SpectralScan.class);
	}

	public int getAbstractScienceSpectralWindowSpectralScanCount() {
		return windows(SpectralScan.class).length;
	}

	/**
	 * Appends a window to the list.
	 */
	public void addAbstractScienceSpectralWindow(AbstractScienceSpectralWindow window) {
		// Appending is an insert at the current size.
		addAbstractScienceSpectralWindow(windowBeans().size(), window);
	}

	/**
	 * Inserts a window at the given position of the list.
	 */
	public void addAbstractScienceSpectralWindow(int index, AbstractScienceSpectralWindow window) {
		// Valid positions are 0 to the current count; a position past the end throws from
		// List.add.
		windowBeans().add(index, (AbstractScienceSpectralWindowT) adopt(window));
		firePropertyChange("abstractScienceSpectralWindow", null, window);
	}

	/**
	 * @return true when the window was in the list and has been removed
	 */
	public boolean removeAbstractScienceSpectralWindow(AbstractScienceSpectralWindow window) {
		// The list holds beans, not wrappers, so removal looks for the window's bean.
		boolean removed = windowBeans().remove(window.getCastorObject());
		if (removed)
			firePropertyChange("abstractScienceSpectralWindow", window, null);
		return removed;
	}

	public void clearAbstractScienceSpectralWindow() {
		windowBeans().clear();
		// Old and new values are both null; listeners learn only that the list changed.
		firePropertyChange("abstractScienceSpectralWindow", null, null);
	}

	public OverlaidSpectralLine[] getOverlaidSpectralLine() {
		// Builds a fresh array of wrappers, so changing the array does not change the stored
		// lines.
		return getCastorObject().getOverlaidSpectralLine().stream().map(b -> (OverlaidSpectralLine) wrap(b)).toArray(OverlaidSpectralLine[]::new);
	}

	public void addOverlaidSpectralLine(OverlaidSpectralLine line) {
		getCastorObject().getOverlaidSpectralLine().add((OverlaidSpectralLineT) adopt(line));
		firePropertyChange("overlaidSpectralLine", null, line);
	}

	public void clearOverlaidSpectralLine() {
		getCastorObject().getOverlaidSpectralLine().clear();
		firePropertyChange("overlaidSpectralLine", null, null);
	}

	/**
	 * The bean's own list, not a copy: adding or clearing through it changes the bean directly.
	 */
	private List<AbstractScienceSpectralWindowT> windowBeans() {
		return getCastorObject().getAbstractScienceSpectralWindow();
	}

	/** @return the windows of the given kind, in list order */
	@SuppressWarnings("unchecked")
	private <W extends AbstractScienceSpectralWindow> W[] windows(Class<W> kind) {
		// Array.newInstance makes the array of the requested runtime class, e.g. SpectralScan[]
		// rather than Object[]. Example: for windows [science window, scan, science window] and
		// kind SpectralScan, the result has length 1. The count methods build this whole array and
		// read its length.
		return windowBeans().stream().map(b -> (AbstractScienceSpectralWindow) wrap(b)).filter(kind::isInstance)
				.toArray(n -> (W[]) java.lang.reflect.Array.newInstance(kind, n));
	}
}
