package alma.obsprep.bo.obsproject;

import alma.valuetypes.Angle;

/**
 * Circle: a circular field.
 */
public class Circle extends Field {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected Circle(Object castorObject) {
		super(castorObject);
	}

	public static Circle createCircle() {
		throw new UnsupportedOperationException("gap");
	}

	public void setRadius(Angle radius) {
		throw new UnsupportedOperationException("gap");
	}
}
