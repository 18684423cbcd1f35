package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.FieldT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.SkyCoordinates;

/**
 * Field: one field of a target's field setup, placed by its centre.
 */
public abstract class Field extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected Field(FieldT castorObject) {
		super(castorObject);
	}

	/** A new field is centred on the target (an offset of zero). */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		setCentre(SkyCoordinates.createOffsetCoordinates());
	}

	@Override
	public FieldT getCastorObject() {
		// The cast holds because the only constructor takes a FieldT.
		return (FieldT) super.getCastorObject();
	}

	public String getName() {
		return getCastorObject().getName();
	}

	public void setName(String name) {
		String old = getName();
		getCastorObject().setName(name);
		firePropertyChange("name", old, name);
	}

	public SkyCoordinates getCentre() {
		return wrap(getCastorObject().getCentre());
	}

	public void setCentre(SkyCoordinates centre) {
		// The old centre is read before the bean changes, so the event carries the previous value.
		SkyCoordinates old = getCentre();
		// adopt gives the bean to store for the new centre. The cast narrows it to the
		// sky-coordinate bean type.
		getCastorObject().setCentre((SkyCoordinatesT) adopt(centre));
		firePropertyChange("centre", old, centre);
	}
}
