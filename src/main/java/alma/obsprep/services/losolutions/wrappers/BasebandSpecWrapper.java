package alma.obsprep.services.losolutions.wrappers;

import alma.valuetypes.Frequency;

/**
 * BasebandSpecWrapper: one sky frequency of a DSB baseband specification.
 */
public class BasebandSpecWrapper {

	private Frequency skyFrequency;

	private double weight;

	private Frequency ifFrequency;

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
