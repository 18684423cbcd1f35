/*
 * Wraps an elliptical field's EllipseT bean and sets its semi-major axis, semi-minor axis and
 * major-axis position angle. Each setter adopts the given Angle into the bean and fires a change
 * named after its property.
 */
package alma.obsprep.bo.obsproject;

import alma.valuetypes.Angle;

/**
 * Ellipse: an elliptical field.
 */
public class Ellipse extends Field {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public Ellipse(alma.entity.xmlbinding.obsproject.EllipseT castorObject) {
		super(castorObject);
	}

	@Override
	public alma.entity.xmlbinding.obsproject.EllipseT getCastorObject() {
		return (alma.entity.xmlbinding.obsproject.EllipseT) super.getCastorObject();
	}

	public static Ellipse createEllipse() {
		Ellipse field = new Ellipse(new alma.entity.xmlbinding.obsproject.EllipseT());
		field.initAsNew();
		return field;
	}

	public void setSemiMajor(Angle semiMajor) {
		// Captured before the bean is overwritten, so listeners get the previous value; the other
		// two setters follow the same order.
		Object old = wrap(getCastorObject().getSemiMajor());
		getCastorObject().setSemiMajor((alma.entity.xmlbinding.valuetypes.AngleT) adopt(semiMajor));
		firePropertyChange("semiMajor", old, semiMajor);
	}

	/**
	 * No check relates the two axes, so a semi-minor axis larger than the semi-major one is stored
	 * as given.
	 */
	public void setSemiMinor(Angle semiMinor) {
		Object old = wrap(getCastorObject().getSemiMinor());
		getCastorObject().setSemiMinor((alma.entity.xmlbinding.valuetypes.AngleT) adopt(semiMinor));
		firePropertyChange("semiMinor", old, semiMinor);
	}

	/**
	 * Sets the position angle of the major axis.
	 */
	public void setPAMajor(Angle paMajor) {
		Object old = wrap(getCastorObject().getPaMajor());
		getCastorObject().setPaMajor((alma.entity.xmlbinding.valuetypes.AngleT) adopt(paMajor));
		firePropertyChange("paMajor", old, paMajor);
	}
}
