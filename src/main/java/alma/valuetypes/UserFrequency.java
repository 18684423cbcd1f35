package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.UserFrequencyT;
import alma.valuetypes.data.UserFrequencyData;

/**
 * UserFrequency: a frequency shown in a unit the user chose (a frequency or a velocity unit).
 */
public class UserFrequency extends UserFrequencyData implements UserUnitValueUnitPair {

	/** @param castorObject the bean holding content and unit. */
	public UserFrequency(UserFrequencyT castorObject) {
		super(castorObject);
	}

	/** @return a new zero frequency in the default unit. */
	public static UserFrequency createUserFrequency() {
		throw new UnsupportedOperationException("gap");
	}

	public static UserFrequency createUserFrequency(double content, String unit) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return a user frequency with the value and unit of the given frequency. */
	public static UserFrequency createUserFrequency(Frequency frequency) {
		throw new UnsupportedOperationException("gap");
	}

	public static UserFrequency createUserFrequencyGHZ(double ghz) {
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

	public void setUserUnit(String userUnit) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return whether the user unit is a frequency unit. */
	public boolean inModelUnit() {
		throw new UnsupportedOperationException("gap");
	}

	/** Sets the frequency that converts between frequency and velocity units. */
	public void setObservingFrequency(Frequency observingFrequency) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public UserFrequency deepCopy() {
		throw new UnsupportedOperationException("gap");
	}
}
