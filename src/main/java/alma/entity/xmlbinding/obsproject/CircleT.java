package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.AngleT;

/**
 * CircleT: Castor bean of a circular field.
 */
public class CircleT extends FieldT {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set, so a new CircleT has no radius.
	 */
	private AngleT radius;

	public AngleT getRadius() { return radius; }

	public void setRadius(AngleT radius) { this.radius = radius; }
}
