/*
 * Wraps a circular field's CircleT bean and sets its radius, firing a radius change with the old
 * and new Angle.
 */
package alma.obsprep.bo.obsproject;

import alma.valuetypes.Angle;

/**
 * Circle: a circular field.
 */
public class Circle extends Field {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public Circle(alma.entity.xmlbinding.obsproject.CircleT castorObject) {
		super(castorObject);
	}

	@Override
	public alma.entity.xmlbinding.obsproject.CircleT getCastorObject() {
		return (alma.entity.xmlbinding.obsproject.CircleT) super.getCastorObject();
	}

	public static Circle createCircle() {
		Circle field = new Circle(new alma.entity.xmlbinding.obsproject.CircleT());
		field.initAsNew();
		return field;
	}

	public void setRadius(Angle radius) {
		// Read before the setter overwrites the bean, so listeners receive the previous radius.
		Object old = wrap(getCastorObject().getRadius());
		getCastorObject().setRadius((alma.entity.xmlbinding.valuetypes.AngleT) adopt(radius));
		firePropertyChange("radius", old, radius);
	}
}
