package alma.obsprep.bo.obsproject;

import alma.valuetypes.Angle;

/**
 * Ellipse: an elliptical field.
 */
public class Ellipse extends Field {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected Ellipse(Object castorObject) {
		super(castorObject);
	}

	public static Ellipse createEllipse() {
		throw new UnsupportedOperationException("gap");
	}

	public void setSemiMajor(Angle semiMajor) {
		throw new UnsupportedOperationException("gap");
	}

	public void setSemiMinor(Angle semiMinor) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sets the position angle of the major axis.
	 */
	public void setPAMajor(Angle paMajor) {
		throw new UnsupportedOperationException("gap");
	}
}
