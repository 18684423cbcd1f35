package alma.obsprep.services.losolutions.wrappers;

import alma.valuetypes.Frequency;

/**
 * BasebandSpecWrapper: one sky frequency of a DSB baseband specification; a new one has no sky
 * frequency and IF (0 GHz) and weight 1.
 */
public class BasebandSpecWrapper {

	/**
	 * The Frequency is final: edit it in place through the getter, never replace it.
	 */
	private final Frequency skyFrequency = Frequency.createFrequency();

	private double weight = 1.0;

	/**
	 * 0 GHz leaves the IF to the solver.
	 */
	private final Frequency ifFrequency = Frequency.createFrequency();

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
