package alma.obsprep.bo.obsproject;

import alma.obsprep.util.FrequencyRange;
import alma.obsprep.util.Range;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.Velocity;

/**
 * ScienceSpectralWindow: one spectral window requested by a science goal. As a range it covers
 * its nominal sky frequencies (centre plus or minus half the bandwidth).
 */
public class ScienceSpectralWindow extends AbstractScienceSpectralWindow implements Range<Frequency> {

	/**
	 * The fraction of a baseband a window uses, counted in units of 1/32 baseband.
	 */
	public enum Fraction {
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

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected ScienceSpectralWindow(Object castorObject) {
		super(castorObject);
	}

	public static ScienceSpectralWindow createScienceSpectralWindow() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return a new window set up as a single continuum window
	 */
	public static ScienceSpectralWindow createSingleContinuum() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return a new window set up as a VLBI continuum window
	 */
	public static ScienceSpectralWindow createSingleVLBIContinuumWindow() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the identifier that the spectral windows generated from this window refer to
	 */
	public String getUUID() {
		throw new UnsupportedOperationException("gap");
	}

	public Frequency getCenterFrequency() {
		throw new UnsupportedOperationException("gap");
	}

	public void setCenterFrequency(Frequency centerFrequency) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the centre frequency in the rest frame of the source
	 */
	public Frequency getCenterFrequencyRest() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the centre frequency in the sky frame
	 */
	public Frequency getCenterFrequencySky() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the same as {@link #getBandWidth()}
	 */
	public UserFrequency getBandwidth() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the spectral resolution after smoothing
	 */
	public UserFrequency getSpectralResolutionSmoothed() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the resolution per polarisation product
	 */
	public UserFrequency getResolutionPerPoln() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean getIsSkyFrequency() {
		throw new UnsupportedOperationException("gap");
	}

	public void setIsSkyFrequency(boolean isSkyFrequency) {
		throw new UnsupportedOperationException("gap");
	}

	public boolean getRepresentativeWindow() {
		throw new UnsupportedOperationException("gap");
	}

	public void setRepresentativeWindow(boolean representativeWindow) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the baseband group of the window, -1 for none
	 */
	public int getGroupIndex() {
		throw new UnsupportedOperationException("gap");
	}

	public void setGroupIndex(int groupIndex) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sets the position of the window within its group.
	 */
	public void setIndex(int index) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Records the group the window was in before a baseband swap.
	 */
	public void setLastGroup(int lastGroup) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sets the correlator mode by its mode number.
	 */
	public void setCorrConfigMode(int modeNumber) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Resets the correlator mode of a single continuum window to the continuum mode of the
	 * setup's polarisation.
	 */
	public void updateContinuumCorrMode() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isSingleContinuum() {
		throw new UnsupportedOperationException("gap");
	}

	public Fraction getFraction() {
		throw new UnsupportedOperationException("gap");
	}

	public FrequencyRange getSkyFrequencyNominalRange() {
		throw new UnsupportedOperationException("gap");
	}

	public FrequencyRange getSkyFrequencyEffectiveRange() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the frequency at which the atmospheric opacity of the window is judged
	 */
	public Frequency getOpacityReferenceFrequency(Velocity velocity) {
		throw new UnsupportedOperationException("gap");
	}

	public ExpectedSpectralLine[] getExpectedSpectralLine() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean hasSplatalogId() {
		throw new UnsupportedOperationException("gap");
	}

	public int getSplatalogId() {
		throw new UnsupportedOperationException("gap");
	}

	public void deleteSplatalogId() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return a one-line description of the window for feedback texts
	 */
	public String shortDescription() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Frequency min() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Frequency max() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Frequency mid() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Frequency range() {
		throw new UnsupportedOperationException("gap");
	}
}
