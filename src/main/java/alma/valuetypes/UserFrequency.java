package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.entity.xmlbinding.valuetypes.UserFrequencyT;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.data.UserFrequencyData;

/**
 * UserFrequency: a frequency width shown in a unit the user chose (a frequency or a velocity
 * unit). Content and unit may be in either kind of unit; a velocity width dv and a frequency
 * width df convert by dv / c = df / f at the observing frequency f. Without an observing
 * frequency such a conversion gives 0, which the callers show as unknown.
 */
public class UserFrequency extends UserFrequencyData implements UserUnitValueUnitPair {

	/** @param castorObject the bean holding content and unit. */
	public UserFrequency(UserFrequencyT castorObject) {
		super(castorObject);
	}

	@Override
	public UserFrequencyT getCastorObject() {
		return (UserFrequencyT) super.getCastorObject();
	}

	/** @return a new zero frequency in the default unit. */
	public static UserFrequency createUserFrequency() {
		return createUserFrequency(0.0, UNIT_GHZ);
	}

	public static UserFrequency createUserFrequency(double content, String unit) {
		UserFrequency f = new UserFrequency(new UserFrequencyT());
		f.setContentAndUnit(content, unit);
		return f;
	}

	/** @return a user frequency with the value and unit of the given frequency. */
	public static UserFrequency createUserFrequency(Frequency frequency) {
		if (frequency instanceof UserFrequency) {
			return ((UserFrequency) frequency).deepCopy();
		}
		return createUserFrequency(frequency.getContent(), frequency.getUnit());
	}

	public static UserFrequency createUserFrequencyGHZ(double ghz) {
		return createUserFrequency(ghz, UNIT_GHZ);
	}

	@Override
	public double getUserContent() {
		return getContentInUnits(getUserUnit());
	}

	/** @return the unit the user chose, else the unit of the content. */
	@Override
	public String getUserUnit() {
		String userUnit = getCastorObject().getUserUnit();
		return userUnit == null ? getUnit() : userUnit;
	}

	/**
	 * Only the user unit changes here. Content and unit stay, and getUserContent converts on read
	 * through convert.
	 */
	public void setUserUnit(String userUnit) {
		String old = getCastorObject().getUserUnit();
		getCastorObject().setUserUnit(userUnit);
		firePropertyChange("userUnit", old, userUnit);
	}

	/** @return whether the user unit is a frequency unit. */
	public boolean inModelUnit() {
		return unitMap().containsKey(getUserUnit());
	}

	/** Sets the frequency that converts between frequency and velocity units. */
	public void setObservingFrequency(Frequency observingFrequency) {
		FrequencyT old = getCastorObject().getObservingFrequency();
		getCastorObject().setObservingFrequency(Frequency.ghzBean(observingFrequency));
		firePropertyChange("observingFrequency", old, getCastorObject().getObservingFrequency());
	}

	/** Converts between frequency units and velocity units (m/s, km/s). */
	@Override
	protected double convert(double value, String from, String to) {
		UnitMap speed = UnitMap.getSpeedUnits();
		boolean fromSpeed = speed.containsKey(from);
		boolean toSpeed = speed.containsKey(to);
		if (fromSpeed && toSpeed) {
			// Velocity to velocity needs no observing frequency.
			return value * speed.factor(from) / speed.factor(to);
		} else if (!fromSpeed && !toSpeed) {
			// Frequency to frequency is left to the base class.
			return super.convert(value, from, to);
		}
		// GHz of frequency width per km/s of velocity width
		double ghzPerKmS = Frequency.ghz(getCastorObject().getObservingFrequency()) / Velocity.SPEED_OF_LIGHT_KM_S;
		// value * factor(from) is taken as km/s. Times f/c this gives GHz: at 100 GHz, 1 km/s is
		// about 0.334 MHz. With no frequency the result is 0.
		if (fromSpeed) {
			return super.convert(value * speed.factor(from) * ghzPerKmS, UNIT_GHZ, to);
		}
		// The guard avoids dividing by zero when no observing frequency is set.
		return ghzPerKmS == 0.0 ? 0.0 : super.convert(value, from, UNIT_GHZ) / ghzPerKmS / speed.factor(to);
	}

	@Override
	public UserFrequency deepCopy() {
		return (UserFrequency) super.deepCopy();
	}
}
