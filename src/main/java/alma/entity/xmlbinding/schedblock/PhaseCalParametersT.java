/*
 * Carries the same three extra fields as CheckSourceCalParametersT, a cycle time, a default
 * integration time and a data origin, on top of the inherited observing parameters; the two
 * classes share no code beyond ObservingParametersT.
 */
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.TimeT;

/**
 * Castor bean of phase calibration parameters.
 */
public class PhaseCalParametersT extends ObservingParametersT {

	private static final long serialVersionUID = 1L;

	private TimeT cycleTime;

	private TimeT defaultIntegrationTime;

	private String dataOrigin;

	public TimeT getCycleTime() {
		return cycleTime;
	}

	public void setCycleTime(TimeT cycleTime) {
		this.cycleTime = cycleTime;
	}

	public TimeT getDefaultIntegrationTime() {
		return defaultIntegrationTime;
	}

	public void setDefaultIntegrationTime(TimeT defaultIntegrationTime) {
		this.defaultIntegrationTime = defaultIntegrationTime;
	}

	public String getDataOrigin() {
		return dataOrigin;
	}

	public void setDataOrigin(String dataOrigin) {
		this.dataOrigin = dataOrigin;
	}
}
