package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.CheckSourceCalParametersT;
import alma.valuetypes.Time;

/**
 * The parameters of the check source scans.
 */
public class CheckSourceCalParameters extends ObservingParameters {

	public CheckSourceCalParameters(CheckSourceCalParametersT castorObject) {
		super(castorObject);
	}

	public void setCycleTime(Time cycleTime) {
		throw new UnsupportedOperationException("gap");
	}

	public void setDefaultIntegrationTime(Time defaultIntegrationTime) {
		throw new UnsupportedOperationException("gap");
	}

	/** Sets where the calibration data come from. */
	public void setDataOrigin(String dataOrigin) {
		throw new UnsupportedOperationException("gap");
	}
}
