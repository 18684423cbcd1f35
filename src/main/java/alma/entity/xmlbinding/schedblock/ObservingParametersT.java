/*
 * Base for the observing parameter subclasses, holding the fields they share: a part identifier, a
 * name and a sub-scan duration, each behind a plain getter and setter.
 */
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.TimeT;

import java.io.Serializable;

/**
 * Castor bean, base of the observing parameters.
 */
public abstract class ObservingParametersT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entityPartId;

	private String name;

	/**
	 * Null until set; subclasses add their own times, such as cycleTime, without any check against
	 * it.
	 */
	private TimeT subScanDuration;

	public String getEntityPartId() {
		return entityPartId;
	}

	public void setEntityPartId(String entityPartId) {
		this.entityPartId = entityPartId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TimeT getSubScanDuration() {
		return subScanDuration;
	}

	public void setSubScanDuration(TimeT subScanDuration) {
		this.subScanDuration = subScanDuration;
	}
}
