package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.AmplitudeCalParametersT;

/**
 * The parameters of the amplitude calibration scans.
 */
public class AmplitudeCalParameters extends ObservingParameters {

	public AmplitudeCalParameters(AmplitudeCalParametersT castorObject) {
		super(castorObject);
	}

	/** Creates new AmplitudeCalParameters with its defaults; the scheduling block adds it to itself. */
	static AmplitudeCalParameters createAmplitudeCalParameters() {
		AmplitudeCalParameters parameters = new AmplitudeCalParameters(new AmplitudeCalParametersT());
		parameters.initAsNew();
		return parameters;
	}
}
