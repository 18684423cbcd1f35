package alma.obsprep.services.losolutions.wrappers;

import alma.Control.TuningParameters;
import alma.valuetypes.Frequency;

/**
 * TuningParametersWrapper: the computed tuning (LO1 and the LO2s) shown by the LO tool.
 */
public class TuningParametersWrapper {

	private int basebandCount;

	private Frequency actualLO1;

	/**
	 * Wraps the native tuning, one LO2ParametersWrapper per native LO2.
	 */
	public TuningParametersWrapper(TuningParameters tuningParameters) {
		throw new UnsupportedOperationException("gap");
	}

	public void setBasebandCount(int basebandCount) {
		this.basebandCount = basebandCount;
	}

	public void setActualLO1(Frequency actualLO1) {
		this.actualLO1 = actualLO1;
	}

	public int getLO2Count() {
		throw new UnsupportedOperationException("gap");
	}

	public LO2ParametersWrapper getLO2(int index) {
		throw new UnsupportedOperationException("gap");
	}
}
