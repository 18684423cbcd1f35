package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.AmplitudeCalParametersT;

/**
 * The parameters of the amplitude calibration scans.
 */
public class AmplitudeCalParameters extends ObservingParameters {

	public AmplitudeCalParameters(AmplitudeCalParametersT castorObject) {
		super(castorObject);
	}
}
