package alma.obsprep.services.losolutions.wrappers;

import alma.valuetypes.Frequency;

/**
 * SSBbasebandSpecWrapper: baseband specification for a single (or separated) sideband receiver; a
 * new one has no sky frequency and IF (0 GHz), weight 1 and no sideband preference.
 */
public class SSBbasebandSpecWrapper extends AbstractBasebandSpecWrapper {

	/**
	 * NoPreference is passed to the solver as Unknown.
	 */
	private SidebandPreferenceWrapper sidebandPreference = SidebandPreferenceWrapper.NoPreference;

	/**
	 * The Frequency is final: edit it in place through the getter.
	 */
	private final Frequency skyFrequency = Frequency.createFrequency();

	private double weight = 1.0;

	/**
	 * 0 GHz leaves the IF to the solver; a value above 0 is kept.
	 */
	private final Frequency ifFrequency = Frequency.createFrequency();

	public SidebandPreferenceWrapper getSidebandPreference() {
		return sidebandPreference;
	}

	public void setSidebandPreference(SidebandPreferenceWrapper sidebandPreference) {
		this.sidebandPreference = sidebandPreference;
	}

	public Frequency getSkyFrequency() {
		return skyFrequency;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public Frequency getIfFrequency() {
		return ifFrequency;
	}
}
