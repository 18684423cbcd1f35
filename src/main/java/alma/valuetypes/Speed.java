package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.SpeedT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;

/**
 * Speed: a speed (model unit km/s).
 */
public class Speed extends AbstractDoubleWithUnit<Speed> {

	/**
	 * Velocity reads the centre velocity in this unit before dividing by SPEED_OF_LIGHT_KM_S.
	 */
	public static final String UNIT_KM_S = "km/s";

	/** @param castorObject the bean holding content and unit. */
	public Speed(SpeedT castorObject) {
		super(castorObject);
	}

	/**
	 * Each call builds a fresh bean, so the result shares no bean with other speeds.
	 */
	public static Speed createSpeed(double content, String unit) {
		Speed v = new Speed(new SpeedT());
		v.setContentAndUnit(content, unit);
		return v;
	}
}
