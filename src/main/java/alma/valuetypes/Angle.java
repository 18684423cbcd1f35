package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;

/**
 * Angle: an angle (model unit deg).
 */
public class Angle extends AbstractDoubleWithUnit<Angle> {

	/**
	 * Unit names as they are stored in the bean and passed to setContentAndUnit and
	 * getContentInUnits.
	 */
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
		// Zero in degrees.
		return createAngle(0.0, UNIT_DEG);
	}

	public static Angle createAngle(double content, String unit) {
		Angle a = new Angle(new AngleT());
		a.setContentAndUnit(content, unit);
		return a;
	}

	public static Angle createAngleArcsec(double arcsec) {
		return createAngle(arcsec, UNIT_ARCSEC);
	}

	/**
	 * Converts from the stored unit, for example 0.5 deg gives 1800.
	 */
	public double getArcsec() {
		return getContentInUnits(UNIT_ARCSEC);
	}

	public double getContentInDeg() {
		return getContentInUnits(UNIT_DEG);
	}

	/** Sets the value in degrees (the unit becomes deg). */
	public void setContentInDeg(double deg) {
		// Replaces the unit as well, so a value held in arcsec is stored in degrees from then on.
		setContentAndUnit(deg, UNIT_DEG);
	}
}
