/*
 * Adds a default integration time to the shared observing parameters; the value is a TimeT
 * reference stored and returned as is, and null until set.
 */
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.TimeT;

/**
 * Castor bean of amplitude calibration parameters.
 */
public class AmplitudeCalParametersT extends ObservingParametersT {

	private static final long serialVersionUID = 1L;

	private TimeT defaultIntegrationTime;

	public TimeT getDefaultIntegrationTime() {
		return defaultIntegrationTime;
	}

	public void setDefaultIntegrationTime(TimeT defaultIntegrationTime) {
		this.defaultIntegrationTime = defaultIntegrationTime;
	}
}
