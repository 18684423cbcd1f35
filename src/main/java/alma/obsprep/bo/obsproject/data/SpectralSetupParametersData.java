package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.SpectralSetupParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.obsprep.bo.obsproject.AbstractScienceSpectralWindow;
import alma.obsprep.bo.obsproject.AdvancedSpectralSetup;
import alma.obsprep.bo.obsproject.OverlaidSpectralLine;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.valuetypes.Frequency;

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

	public static final String POLARISATION_SINGLE_X = "SINGLE_X";
	public static final String POLARISATION_SINGLE_Y = "SINGLE_Y";
	public static final String POLARISATION_DOUBLE = "DOUBLE";
	public static final String POLARISATION_FULL = "FULL";

	/** Every polarisation value the data model knows. */
	public static final String[] knownPolarisationList = { POLARISATION_SINGLE_X, POLARISATION_SINGLE_Y, POLARISATION_DOUBLE,
			POLARISATION_FULL };

	public SpectralSetupParametersData(SpectralSetupParametersT bean) {
		super(bean);
	}

	/**
	 * @return a new spectral setup, initialised as new
	 */
	public static SpectralSetupParameters createSpectralSetupParameters() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public SpectralSetupParameters deepCopy() throws CopyException {
		throw new UnsupportedOperationException("gap");
	}

	public String getType() {
		throw new UnsupportedOperationException("gap");
	}

	public void setType(String type) {
		throw new UnsupportedOperationException("gap");
	}

	public String getPolarisation() {
		throw new UnsupportedOperationException("gap");
	}

	public void setPolarisation(String polarisation) {
		throw new UnsupportedOperationException("gap");
	}

	public Frequency getRepresentativeFrequency() {
		throw new UnsupportedOperationException("gap");
	}

	public void setRepresentativeFrequency(Frequency representativeFrequency) {
		throw new UnsupportedOperationException("gap");
	}

	public Frequency getSingleContinuumFrequency() {
		throw new UnsupportedOperationException("gap");
	}

	public void setSingleContinuumFrequency(Frequency singleContinuumFrequency) {
		throw new UnsupportedOperationException("gap");
	}

	public AdvancedSpectralSetup getAdvancedSpectralSetup() {
		throw new UnsupportedOperationException("gap");
	}

	public AbstractScienceSpectralWindow[] getAbstractScienceSpectralWindow() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the window at the given position of the list
	 */
	public AbstractScienceSpectralWindow getAbstractScienceSpectralWindow(int index) {
		throw new UnsupportedOperationException("gap");
	}

	public void setAbstractScienceSpectralWindow(AbstractScienceSpectralWindow[] windows) {
		throw new UnsupportedOperationException("gap");
	}

	public int getAbstractScienceSpectralWindowCount() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the windows that are science spectral windows, in list order
	 */
	public ScienceSpectralWindow[] getAbstractScienceSpectralWindowScienceSpectralWindow() {
		throw new UnsupportedOperationException("gap");
	}

	public int getAbstractScienceSpectralWindowScienceSpectralWindowCount() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the windows that are spectral scans, in list order
	 */
	public SpectralScan[] getAbstractScienceSpectralWindowSpectralScan() {
		throw new UnsupportedOperationException("gap");
	}

	public int getAbstractScienceSpectralWindowSpectralScanCount() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Appends a window to the list.
	 */
	public void addAbstractScienceSpectralWindow(AbstractScienceSpectralWindow window) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Inserts a window at the given position of the list.
	 */
	public void addAbstractScienceSpectralWindow(int index, AbstractScienceSpectralWindow window) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return true when the window was in the list and has been removed
	 */
	public boolean removeAbstractScienceSpectralWindow(AbstractScienceSpectralWindow window) {
		throw new UnsupportedOperationException("gap");
	}

	public void clearAbstractScienceSpectralWindow() {
		throw new UnsupportedOperationException("gap");
	}

	public OverlaidSpectralLine[] getOverlaidSpectralLine() {
		throw new UnsupportedOperationException("gap");
	}

	public void addOverlaidSpectralLine(OverlaidSpectralLine line) {
		throw new UnsupportedOperationException("gap");
	}

	public void clearOverlaidSpectralLine() {
		throw new UnsupportedOperationException("gap");
	}
}
