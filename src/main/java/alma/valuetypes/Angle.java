package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;

/**
 * Angle: an angle (model unit deg).
 */
public class Angle extends AbstractDoubleWithUnit<Angle> {

	public static final String UNIT_MAS = "mas";
	public static final String UNIT_ARCSEC = "arcsec";
	public static final String UNIT_ARCMIN = "arcmin";
	public static final String UNIT_DEG = "deg";
	public static final String UNIT_RAD = "rad";

	/** @param castorObject the bean holding content and unit. */
	public Angle(AngleT castorObject) {
		super(castorObject);
	}

	/** @return a new zero angle in the default unit. */
	public static Angle createAngle() {
		throw new UnsupportedOperationException("gap");
	}

	public static Angle createAngle(double content, String unit) {
		throw new UnsupportedOperationException("gap");
	}

	public static Angle createAngleArcsec(double arcsec) {
		throw new UnsupportedOperationException("gap");
	}

	public double getArcsec() {
		throw new UnsupportedOperationException("gap");
	}

	public double getContentInDeg() {
		throw new UnsupportedOperationException("gap");
	}

	/** Sets the value in degrees (the unit becomes deg). */
	public void setContentInDeg(double deg) {
		throw new UnsupportedOperationException("gap");
	}
}
