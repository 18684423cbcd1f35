package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.PointingCalParametersT;

/**
 * The parameters of the pointing calibration scans.
 */
public class PointingCalParameters extends ObservingParameters {

	public PointingCalParameters(PointingCalParametersT castorObject) {
		super(castorObject);
	}
}
