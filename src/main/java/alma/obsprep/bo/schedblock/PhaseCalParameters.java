package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.PhaseCalParametersT;
import alma.valuetypes.Time;

/**
 * The parameters of the phase calibration scans.
 */
public class PhaseCalParameters extends ObservingParameters {

	public PhaseCalParameters(PhaseCalParametersT castorObject) {
		super(castorObject);
	}

	public Time getCycleTime() {
		throw new UnsupportedOperationException("gap");
	}

	public void setCycleTime(Time cycleTime) {
		throw new UnsupportedOperationException("gap");
	}

	public Time getSubScanDuration() {
		throw new UnsupportedOperationException("gap");
	}

	public void setDefaultIntegrationTime(Time defaultIntegrationTime) {
		throw new UnsupportedOperationException("gap");
	}

	/** Where the calibration data come from. */
	public String getDataOrigin() {
		throw new UnsupportedOperationException("gap");
	}
}
