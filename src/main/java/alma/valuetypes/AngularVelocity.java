package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.AngularVelocityT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;

/**
 * AngularVelocity: an angular velocity, e.g. a proper motion (model unit mas/yr).
 */
public class AngularVelocity extends AbstractDoubleWithUnit<AngularVelocity> {

	public static final String UNIT_MAS_YR = "mas/yr";

	/** @param castorObject the bean holding content and unit. */
	public AngularVelocity(AngularVelocityT castorObject) {
		super(castorObject);
	}

	public static AngularVelocity createAngularVelocity(double content, String unit) {
		// Each call creates a new bean, with content and unit set together.
		AngularVelocity v = new AngularVelocity(new AngularVelocityT());
		v.setContentAndUnit(content, unit);
		return v;
	}
}
