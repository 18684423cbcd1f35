package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.UserAngleT;
import alma.obsprep.bo.enumerations.Antenna;

/**
 * UserAngle: an angle shown in a unit the user chose (an angle unit, hours, or a multiple of the beam).
 */
public class UserAngle extends Angle implements UserUnitValueUnitPair {

	public static final String USERUNIT_H = "h";

	/** @param castorObject the bean holding content and unit. */
	public UserAngle(UserAngleT castorObject) {
		super(castorObject);
	}

	/** @return a user angle with the value and unit of the given angle. */
	public static UserAngle createUserAngle(Angle angle) {
		throw new UnsupportedOperationException("gap");
	}

	public static UserAngle createUserAngle(double content, String unit) {
		throw new UnsupportedOperationException("gap");
	}

	/** @param observingFrequency the frequency that sets the beam size for beam-relative units. */
	public static UserAngle createUserAngle(double content, String unit, Frequency observingFrequency) {
		throw new UnsupportedOperationException("gap");
	}

	/** @param antenna the antenna whose beam size is meant. */
	public static UserAngle createUserAngle(double content, String unit, Frequency observingFrequency, Antenna antenna) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public double getUserContent() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public String getUserUnit() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return whether the user unit is an angle unit. */
	public boolean inModelUnit() {
		throw new UnsupportedOperationException("gap");
	}

	/** Sets the user unit; the value itself is kept. */
	public void convertToUserUnit(String userUnit) {
		throw new UnsupportedOperationException("gap");
	}

	/** Sets the user units that may be chosen. */
	public void setUserUnitList(String[] userUnits) {
		throw new UnsupportedOperationException("gap");
	}

	/** Sets the frequency that sets the beam size for beam-relative units. */
	public void setObservingFrequency(Frequency observingFrequency) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return this value as a plain angle in the given unit. */
	public Angle getAngle(String unit) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public UserAngle deepCopy() {
		throw new UnsupportedOperationException("gap");
	}
}
