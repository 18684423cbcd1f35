package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.SensitivityT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;

/**
 * Sensitivity: a sensitivity as a flux density (model unit Jy).
 */
public class Sensitivity extends AbstractDoubleWithUnit<Sensitivity> {

	public static final String UNIT_MJY = "mJy";
	public static final String UNIT_JY = "Jy";

	/** @param castorObject the bean holding content and unit. */
	public Sensitivity(SensitivityT castorObject) {
		super(castorObject);
	}

	/** @return a new zero sensitivity in the default unit. */
	public static Sensitivity createSensitivity() {
		// Zero in Jy.
		return createSensitivity(0.0, UNIT_JY);
	}

	public static Sensitivity createSensitivity(double content, String unit) {
		Sensitivity s = new Sensitivity(new SensitivityT());
		s.setContentAndUnit(content, unit);
		return s;
	}

	/** @return the value in Jy. */
	public double getJy() {
		// 2.5 mJy gives 0.0025.
		return getContentInUnits(UNIT_JY);
	}
}
