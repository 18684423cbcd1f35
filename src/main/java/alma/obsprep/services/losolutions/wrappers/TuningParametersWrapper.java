package alma.obsprep.services.losolutions.wrappers;

import alma.Control.TuningParameters;
import alma.valuetypes.Frequency;

/**
 * TuningParametersWrapper: the computed tuning (LO1 and the LO2s) shown by the LO tool.
 */
public class TuningParametersWrapper {

	/**
	 * This stays 0 until set; the constructor copies none of the native values.
	 */
	private int basebandCount;

	private Frequency actualLO1;

	/**
	 * The count is fixed by the native LO2 count at construction.
	 */
	private final LO2ParametersWrapper[] lo2;

	/**
	 * Wraps the native tuning, one LO2ParametersWrapper per native LO2.
	 */
	public TuningParametersWrapper(TuningParameters tuningParameters) {
		// The wrappers start empty, and their frequencies, the LO1 and the baseband count must all
		// be set before publishing.
		lo2 = new LO2ParametersWrapper[tuningParameters.LO2.length];
		for (int i = 0; i < lo2.length; i++) {
			lo2[i] = new LO2ParametersWrapper();
		}
	}

	public int getBasebandCount() {
		return basebandCount;
	}

	public void setBasebandCount(int basebandCount) {
		this.basebandCount = basebandCount;
	}

	public Frequency getActualLO1() {
		return actualLO1;
	}

	public void setActualLO1(Frequency actualLO1) {
		this.actualLO1 = actualLO1;
	}

	public int getLO2Count() {
		return lo2.length;
	}

	public LO2ParametersWrapper getLO2(int index) {
		return lo2[index];
	}
}
