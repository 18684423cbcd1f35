package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ObservingParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Time;

/**
 * The parameters of the scans on a target: science or one kind of calibration.
 */
public abstract class ObservingParameters extends BusinessObject {

	protected ObservingParameters(ObservingParametersT castorObject) {
		super(castorObject);
	}

	public void setName(String name) {
		throw new UnsupportedOperationException("gap");
	}

	public void setSubScanDuration(Time subScanDuration) {
		throw new UnsupportedOperationException("gap");
	}
}
