/*
 * Delay calibration settings carrying nothing beyond the inherited observing parameters; the
 * factory builds one and runs initAsNew for its defaults.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.DelayCalParametersT;

/**
 * The parameters of the delay calibration scans.
 */
public class DelayCalParameters extends ObservingParameters {

	public DelayCalParameters(DelayCalParametersT castorObject) {
		super(castorObject);
	}

	public static DelayCalParameters createDelayCalParameters() {
		DelayCalParameters parameters = new DelayCalParameters(new DelayCalParametersT());
		parameters.initAsNew();
		return parameters;
	}
}
