/*
 * Wraps a ReferenceT bean and gives typed access to its coordinates and times. createReference
 * makes the bean and then calls initAsNew, which fills the coordinates and the three times with
 * default values. Each setter follows the same order: read and wrap the old value, store the new
 * one through adopt, then fire a property change carrying both values.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ReferenceT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;

/**
 * A reference (off-source) position of a field source, with its integration and cycle times.
 */
public class Reference extends BusinessObject {

	public Reference(ReferenceT castorObject) {
		super(castorObject);
	}

	@Override
	public ReferenceT getCastorObject() {
		return (ReferenceT) super.getCastorObject();
	}

	/** A new reference position has coordinates and zero times. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		ReferenceT bean = getCastorObject();
		bean.setReferenceCoordinates((SkyCoordinatesT) adopt(SkyCoordinates.createSkyCoordinates()));
		bean.setIntegrationTime((TimeT) adopt(Time.createTime()));
		bean.setCycleTime((TimeT) adopt(Time.createTime()));
		bean.setSubScanDuration((TimeT) adopt(Time.createTime()));
	}

	/**
	 * A Reference built straight from a bean keeps whatever that bean holds, because initAsNew
	 * runs only through this factory.
	 */
	public static Reference createReference() {
		Reference reference = new Reference(new ReferenceT());
		reference.initAsNew();
		return reference;
	}

	@Override
	public Reference deepCopy() {
		// Casting the superclass copy works only because a copy of this object is itself a
		// Reference.
		return (Reference) super.deepCopy();
	}

	public void setReferenceCoordinates(SkyCoordinates referenceCoordinates) {
		// The old value is read before the bean changes, so listeners get the value that was
		// replaced.
		SkyCoordinates old = wrap(getCastorObject().getReferenceCoordinates());
		getCastorObject().setReferenceCoordinates((SkyCoordinatesT) adopt(referenceCoordinates));
		firePropertyChange("referenceCoordinates", old, referenceCoordinates);
	}

	public void setIntegrationTime(Time integrationTime) {
		Time old = wrap(getCastorObject().getIntegrationTime());
		getCastorObject().setIntegrationTime((TimeT) adopt(integrationTime));
		firePropertyChange("integrationTime", old, integrationTime);
	}

	public void setCycleTime(Time cycleTime) {
		Time old = wrap(getCastorObject().getCycleTime());
		getCastorObject().setCycleTime((TimeT) adopt(cycleTime));
		firePropertyChange("cycleTime", old, cycleTime);
	}

	public void setSubScanDuration(Time subScanDuration) {
		Time old = wrap(getCastorObject().getSubScanDuration());
		getCastorObject().setSubScanDuration((TimeT) adopt(subScanDuration));
		firePropertyChange("subScanDuration", old, subScanDuration);
	}
}
