package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.PolarizationCalParametersT;

/**
 * The parameters of the polarization calibration scans.
 */
public class PolarizationCalParameters extends ObservingParameters {

	public PolarizationCalParameters(PolarizationCalParametersT castorObject) {
		super(castorObject);
	}
}
