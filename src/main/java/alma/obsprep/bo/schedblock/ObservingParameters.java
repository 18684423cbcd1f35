/*
 * Base class for the scan parameters of a scheduling block, holding the name and subscan duration
 * that every kind of parameters shares. Each subclass passes its own castor object up and narrows
 * getCastorObject to that type. Every setter reads the old value before writing and then fires a
 * property change carrying the old and new values.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ObservingParametersT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Time;

/**
 * The parameters of the scans on a target: science or one kind of calibration.
 */
public abstract class ObservingParameters extends BusinessObject {

	protected ObservingParameters(ObservingParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public ObservingParametersT getCastorObject() {
		return (ObservingParametersT) super.getCastorObject();
	}

	public String getName() {
		return getCastorObject().getName();
	}

	public void setName(String name) {
		String old = getCastorObject().getName();
		getCastorObject().setName(name);
		firePropertyChange("name", old, name);
	}

	/** The duration of one subscan. */
	public Time getSubScanDuration() {
		return wrap(getCastorObject().getSubScanDuration());
	}

	public void setSubScanDuration(Time subScanDuration) {
		// The old value must be wrapped before the field is overwritten, or listeners would get
		// the new duration as both old and new.
		Time old = wrap(getCastorObject().getSubScanDuration());
		getCastorObject().setSubScanDuration((TimeT) adopt(subScanDuration));
		firePropertyChange("subScanDuration", old, subScanDuration);
	}
}
