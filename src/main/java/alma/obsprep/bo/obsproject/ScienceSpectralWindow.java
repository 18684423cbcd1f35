package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ScienceSpectralWindowT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.obsprep.bo.enumerations.SpectralAverage;
import alma.obsprep.services.experts.CorrelatorExpert;
import alma.obsprep.util.FrequencyRange;
import alma.obsprep.util.Range;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.Velocity;

import java.util.UUID;

/**
 * ScienceSpectralWindow: one spectral window requested by a science goal. As a range it covers
 * its nominal sky frequencies (centre plus or minus half the bandwidth).
 */
public class ScienceSpectralWindow extends AbstractScienceSpectralWindow implements Range<Frequency> {

	/**
	 * The fraction of a baseband a window uses, counted in units of 1/32 baseband.
	 */
	public enum Fraction {
		/**
		 * Each step halves the one before, from 32 units (a whole baseband) down to 1.
		 */
		FULL(32),
		HALF(16),
		QUARTER(8),
		EIGHTH(4),
		SIXTEENTH(2),
		THIRTY_SECOND(1);

		private final int units;

		Fraction(int units) {
			this.units = units;
		}

		/**
		 * @return the fraction in units of 1/32 baseband
		 */
		public int getUnits() {
			return units;
		}
	}

	/** The part of a 2 GHz baseband that the correlator delivers, in MHz. */
	public static final double USABLE_BASEBAND_MHZ = 1875;

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public ScienceSpectralWindow(ScienceSpectralWindowT castorObject) {
		super(castorObject);
	}

	/** A new window has its own UUID and is centred on zero, in the rest frame. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		// Each new window gets a fresh UUID, which the windows generated from it refer to.
		getCastorObject().setUuid(UUID.randomUUID().toString());
		setCenterFrequency(Frequency.createFrequencyGHZ(0));
	}

	@Override
	public ScienceSpectralWindowT getCastorObject() {
		return (ScienceSpectralWindowT) super.getCastorObject();
	}

	/** @return the velocity of the source the spectral setup of this window is made for */
	private Velocity getSourceVelocity() {
		// A window outside a spectral setup is shifted by a new default velocity.
		return getParent() instanceof SpectralSetupParameters ? ((SpectralSetupParameters) getParent()).getSourceVelocity()
				: Velocity.createVelocity();
	}

	public static ScienceSpectralWindow createScienceSpectralWindow() {
		ScienceSpectralWindow window = new ScienceSpectralWindow(new ScienceSpectralWindowT());
		window.initAsNew();
		return window;
	}

	/**
	 * @return a new window set up as a single continuum window
	 */
	public static ScienceSpectralWindow createSingleContinuum() {
		ScienceSpectralWindow window = createScienceSpectralWindow();
		// a continuum window spans a 2 GHz baseband with 128 channels
		window.getCastorObject().setSingleContinuum(true);
		window.setBandWidth(UserFrequency.createUserFrequency(2000, Frequency.UNIT_MHZ));
		// 2000 MHz / 128 channels = 15.625 MHz per channel.
		window.setSpectralResolution(UserFrequency.createUserFrequency(2000.0 / 128, Frequency.UNIT_MHZ));
		return window;
	}

	/**
	 * @return a new window set up as a VLBI continuum window: a continuum window over the usable
	 *         1875 MHz of a baseband, at the resolution of 1920 channels
	 */
	public static ScienceSpectralWindow createSingleVLBIContinuumWindow() {
		ScienceSpectralWindow window = createScienceSpectralWindow();
		window.getCastorObject().setSingleContinuum(true);
		return window;
	}

	/**
	 * @return the identifier that the spectral windows generated from this window refer to
	 */
	public String getUUID() {
		return getCastorObject().getUuid();
	}

	public Frequency getCenterFrequency() {
		return wrap(getCastorObject().getCenterFrequency());
	}

	public void setCenterFrequency(Frequency centerFrequency) {
		Object old = getCenterFrequency();
		getCastorObject().setCenterFrequency((FrequencyT) adopt(centerFrequency));
		// The property name carries the class prefix, unlike the other properties here; listeners
		// must use it as written.
		firePropertyChange("ScienceSpectralWindow.centerFrequency", old, centerFrequency);
	}

	/**
	 * @return the centre frequency in the rest frame of the source
	 */
	public Frequency getCenterFrequencyRest() {
		// A stored sky frequency is shifted back by the source velocity; a stored rest frequency
		// is returned as is.
		return getIsSkyFrequency() ? getCenterFrequency().inverseDopplerShifted(getSourceVelocity()) : getCenterFrequency();
	}

	/**
	 * @return the centre frequency in the sky frame
	 */
	public Frequency getCenterFrequencySky() {
		return getIsSkyFrequency() ? getCenterFrequency() : getCenterFrequency().dopplerShifted(getSourceVelocity());
	}

	/**
	 * @return the same as {@link #getBandWidth()}
	 */
	public UserFrequency getBandwidth() {
		return getBandWidth();
	}

	/**
	 * @return the spectral resolution after smoothing
	 */
	public UserFrequency getSpectralResolutionSmoothed() {
		// This is a copy, so the scaling below leaves the stored resolution untouched.
		UserFrequency res = getResolutionPerPoln();
		AdvancedWindowSetup advanced = getAdvancedWindowSetup();
		if (advanced != null) {
			try {
				res.setContent(res.getContent() * SpectralAverage.getValue(advanced.getSmoothingFactor())
						.getResolutionScalingFactor(advanced.getSmoothingFunction()));
			} catch (SpectralAverage.UnknownWindowingFunctionException e) {
				// An unknown smoothing function surfaces as an unchecked exception.
				throw new IllegalStateException(e.getMessage(), e);
			}
		}
		return res;
	}

	/**
	 * @return the resolution per polarisation product: a copy of the channel spacing the window
	 *         asks for, which is that of each product
	 */
	public UserFrequency getResolutionPerPoln() {
		return getSpectralResolution().deepCopy();
	}

	public boolean getIsSkyFrequency() {
		return getCastorObject().getIsSkyFrequency();
	}

	public void setIsSkyFrequency(boolean isSkyFrequency) {
		Object old = getIsSkyFrequency();
		getCastorObject().setIsSkyFrequency(isSkyFrequency);
		firePropertyChange("isSkyFrequency", old, isSkyFrequency);
	}

	public boolean getRepresentativeWindow() {
		return getCastorObject().getRepresentativeWindow();
	}

	public void setRepresentativeWindow(boolean representativeWindow) {
		Object old = getRepresentativeWindow();
		getCastorObject().setRepresentativeWindow(representativeWindow);
		firePropertyChange("representativeWindow", old, representativeWindow);
	}

	/**
	 * @return the baseband group of the window, -1 for none
	 */
	public int getGroupIndex() {
		return getCastorObject().getGroupIndex();
	}

	public void setGroupIndex(int groupIndex) {
		Object old = getGroupIndex();
		getCastorObject().setGroupIndex(groupIndex);
		firePropertyChange("groupIndex", old, groupIndex);
	}

	/**
	 * Sets the position of the window within its group.
	 */
	public void setIndex(int index) {
		Object old = getCastorObject().getIndex();
		getCastorObject().setIndex(index);
		firePropertyChange("index", old, index);
	}

	/**
	 * Records the group the window was in before a baseband swap.
	 */
	public void setLastGroup(int lastGroup) {
		Object old = getCastorObject().getLastGroup();
		getCastorObject().setLastGroup(lastGroup);
		firePropertyChange("lastGroup", old, lastGroup);
	}

	/**
	 * Sets the correlator mode by its mode number.
	 */
	public void setCorrConfigMode(int modeNumber) {
		setCorrConfigMode(CorrelatorExpert.getBLInstance().getMode(modeNumber));
	}

	/**
	 * Resets the correlator mode of a single continuum window to the continuum mode of the
	 * setup's polarisation.
	 */
	public void updateContinuumCorrMode() {
		if (isSingleContinuum() && getParent() instanceof SpectralSetupParameters)
			setCorrConfigMode(CorrelatorExpert.getBLInstance().getContinuumMode(((SpectralSetupParameters) getParent()).getCorrPolarization()));
	}

	public boolean isSingleContinuum() {
		return getCastorObject().getSingleContinuum();
	}

	/**
	 * @return the smallest fraction of a 2 GHz baseband whose usable 1875 MHz hold the effective
	 *         bandwidth
	 */
	public Fraction getFraction() {
		double mhz = getEffectiveBandwidth().getContentInMHz();
		Fraction fit = Fraction.FULL;
		// Values run from FULL down to THIRTY_SECOND, so the last fit kept is the smallest.
		// Example: 300 MHz exceeds EIGHTH (234.375) but fits QUARTER (468.75). Bandwidths above
		// 1875 MHz stay FULL.
		for (Fraction f : Fraction.values()) {
			// The factor 1 + 1e-9 lets a bandwidth exactly at a limit fit despite rounding.
			if (mhz <= USABLE_BASEBAND_MHZ * f.getUnits() / 32.0 * (1 + 1e-9))
				fit = f;
		}
		return fit;
	}

	/**
	 * @return the sky frequencies of the window: its sky centre plus or minus half its bandwidth
	 */
	public FrequencyRange getSkyFrequencyNominalRange() {
		return FrequencyRange.fastCentredOn(getCenterFrequencySky(), getBandWidth());
	}

	/**
	 * @return the sky frequencies the window covers with its effective bandwidth
	 */
	public FrequencyRange getSkyFrequencyEffectiveRange() {
		return FrequencyRange.fastCentredOn(getCenterFrequencySky(), getEffectiveBandwidth());
	}

	/**
	 * @return the frequency at which the atmospheric opacity of the window is judged
	 */
	public Frequency getOpacityReferenceFrequency(Velocity velocity) {
		// A rest-frame window is shifted by the given velocity, not by the setup's source
		// velocity.
		return getIsSkyFrequency() ? getCenterFrequency() : getCenterFrequencyRest().dopplerShifted(velocity);
	}

	public ExpectedSpectralLine[] getExpectedSpectralLine() {
		return getCastorObject().getExpectedSpectralLine().stream().map(b -> (ExpectedSpectralLine) wrap(b)).toArray(ExpectedSpectralLine[]::new);
	}

	public boolean hasSplatalogId() {
		return getCastorObject().getSplatalogId() != null;
	}

	public int getSplatalogId() {
		// Unboxing a missing id throws NullPointerException; check hasSplatalogId first.
		return getCastorObject().getSplatalogId();
	}

	public void deleteSplatalogId() {
		Integer old = getCastorObject().getSplatalogId();
		getCastorObject().setSplatalogId(null);
		firePropertyChange("splatalogId", old, null);
	}

	public void setSplatalogId(int splatalogId) {
		Integer old = getCastorObject().getSplatalogId();
		getCastorObject().setSplatalogId(splatalogId);
		firePropertyChange("splatalogId", old, splatalogId);
	}

	public void setExpectedSpectralLine(ExpectedSpectralLine[] lines) {
		ExpectedSpectralLine[] old = getExpectedSpectralLine();
		// The stored lines are replaced as a whole, not merged.
		getCastorObject().getExpectedSpectralLine().clear();
		for (ExpectedSpectralLine line : lines) {
			getCastorObject().getExpectedSpectralLine().add((alma.entity.xmlbinding.obsproject.ExpectedSpectralLineT) adopt(line));
		}
		firePropertyChange("expectedSpectralLine", old, lines);
	}

	/**
	 * @return a one-line description of the window for feedback texts
	 */
	public String shortDescription() {
		String name = getTransitionName();
		// A blank or missing transition name becomes "Window"; the frequency shown is the
		// rest-frame centre.
		return (name == null || name.trim().isEmpty() ? "Window" : name.trim()) + " at " + TextUtils.format(getCenterFrequencyRest(), 4);
	}

	@Override
	public Frequency min() {
		// The range is the nominal one: the sky centre and the requested bandwidth, not the
		// effective bandwidth.
		return getSkyFrequencyNominalRange().min();
	}

	@Override
	public Frequency max() {
		return getSkyFrequencyNominalRange().max();
	}

	@Override
	public Frequency mid() {
		return getCenterFrequencySky();
	}

	@Override
	public Frequency range() {
		return getSkyFrequencyNominalRange().range();
	}
}
