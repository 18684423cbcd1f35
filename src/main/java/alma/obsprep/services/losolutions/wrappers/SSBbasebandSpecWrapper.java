package alma.obsprep.services.losolutions.wrappers;

import alma.valuetypes.Frequency;

/**
 * SSBbasebandSpecWrapper: baseband specification for a single sideband receiver.
 */
public class SSBbasebandSpecWrapper extends AbstractBasebandSpecWrapper {

	private SidebandPreferenceWrapper sidebandPreference;

	private Frequency skyFrequency;

	private double weight;

	private Frequency ifFrequency;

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
