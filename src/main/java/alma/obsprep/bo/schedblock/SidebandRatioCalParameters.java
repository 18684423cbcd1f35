/*
 * Wraps a Castor sideband-ratio calibration bean as observing parameters; the factory builds a new
 * bean and initializes it.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.SidebandRatioCalParametersT;

/**
 * The parameters of the sideband ratio calibration scans.
 */
public class SidebandRatioCalParameters extends ObservingParameters {

	public SidebandRatioCalParameters(SidebandRatioCalParametersT castorObject) {
		super(castorObject);
	}

	public static SidebandRatioCalParameters createSidebandRatioCalParameters() {
		SidebandRatioCalParameters parameters = new SidebandRatioCalParameters(new SidebandRatioCalParametersT());
		// New-object initialization runs here rather than in the constructor, which also wraps
		// existing beans.
		parameters.initAsNew();
		return parameters;
	}
}
