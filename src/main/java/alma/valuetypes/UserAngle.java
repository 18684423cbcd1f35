package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.entity.xmlbinding.valuetypes.UserAngleT;
import alma.obsprep.bo.enumerations.Antenna;

/**
 * UserAngle: an angle shown in a unit the user chose (an angle unit, hours, or a multiple of the beam).
 * Content and unit may be in any of these units. The beam is the primary beam (FWHM) of the
 * antenna (12 m unless set) at the observing frequency; without an observing frequency a
 * conversion to or from beams gives 0, which the callers show as unknown.
 */
public class UserAngle extends Angle implements UserUnitValueUnitPair {

	/**
	 * One hour of angle is 15 deg (24 h = 360 deg), the factor toDeg and fromDeg use.
	 */
	public static final String USERUNIT_H = "h";

	/** The user unit of an angle given as a multiple of the primary beam. */
	public static final String USERUNIT_PB = "fraction of PB";

	/** The user units that may be chosen, when set. */
	private String[] userUnitList;

	/** @param castorObject the bean holding content and unit. */
	public UserAngle(UserAngleT castorObject) {
		super(castorObject);
	}

	@Override
	public UserAngleT getCastorObject() {
		return (UserAngleT) super.getCastorObject();
	}

	/** @return a user angle with the value and unit of the given angle. */
	public static UserAngle createUserAngle(Angle angle) {
		if (angle instanceof UserAngle) {
			// A UserAngle is deep-copied instead of rebuilt from content and unit, which would
			// drop its user unit, frequency and antenna.
			return ((UserAngle) angle).deepCopy();
		}
		return createUserAngle(angle.getContent(), angle.getUnit());
	}

	public static UserAngle createUserAngle(double content, String unit) {
		UserAngle a = new UserAngle(new UserAngleT());
		a.setContentAndUnit(content, unit);
		return a;
	}

	/** @param observingFrequency the frequency that sets the beam size for beam-relative units. */
	public static UserAngle createUserAngle(double content, String unit, Frequency observingFrequency) {
		UserAngle a = createUserAngle(content, unit);
		a.setObservingFrequency(observingFrequency);
		return a;
	}

	/** @param antenna the antenna whose beam size is meant. */
	public static UserAngle createUserAngle(double content, String unit, Frequency observingFrequency, Antenna antenna) {
		UserAngle a = createUserAngle(content, unit, observingFrequency);
		// Stored by constant name so that Antenna.valueOf in beamDeg can read it back.
		a.getCastorObject().setAntenna(antenna.name());
		return a;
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

	/** @return whether the user unit is an angle unit. */
	public boolean inModelUnit() {
		return unitMap().containsKey(getUserUnit());
	}

	/** Sets the user unit and converts the content to it; the value itself is kept. */
	public void convertToUserUnit(String userUnit) {
		// The content is converted first, so the content and the new user unit agree when
		// listeners hear of the change.
		convertToUnit(userUnit);
		String old = getCastorObject().getUserUnit();
		getCastorObject().setUserUnit(userUnit);
		firePropertyChange("userUnit", old, userUnit);
	}

	/** Sets the user units that may be chosen. */
	public void setUserUnitList(String[] userUnits) {
		// The list is copied in and out, so later changes to the caller's array do not reach it.
		// defaultUnit reads entry 0, so the list must not be empty.
		this.userUnitList = userUnits.clone();
	}

	/** @return the first of the user units set, else the default angle unit. */
	@Override
	public String defaultUnit() {
		return userUnitList != null ? userUnitList[0] : super.defaultUnit();
	}

	/** @return the user units that may be chosen: those set, else the angle units, hours and beams. */
	public String[] getUserUnitList() {
		if (userUnitList != null) {
			return userUnitList.clone();
		}
		// The sorted angle units come first, then hours, with beams last.
		Object[] units = unitMap().getUnitsSorted();
		String[] all = new String[units.length + 2];
		System.arraycopy(units, 0, all, 0, units.length);
		all[units.length] = USERUNIT_H;
		all[units.length + 1] = USERUNIT_PB;
		return all;
	}

	/** Sets the frequency that sets the beam size for beam-relative units. */
	public void setObservingFrequency(Frequency observingFrequency) {
		FrequencyT old = getCastorObject().getObservingFrequency();
		getCastorObject().setObservingFrequency(Frequency.ghzBean(observingFrequency));
		firePropertyChange("observingFrequency", old, getCastorObject().getObservingFrequency());
	}

	/** @return this value as a plain angle in the given unit. */
	public Angle getAngle(String unit) {
		return createAngle(getContentInUnits(unit), unit);
	}

	/** Converts between angle units, hours (15 deg) and primary beams. */
	@Override
	protected double convert(double value, String from, String to) {
		// Same unit returns the value untouched and skips the round trip through degrees, along
		// with its rounding.
		if (from != null && from.equals(to)) {
			return value;
		}
		return fromDeg(toDeg(value, from), to);
	}

	private double toDeg(double value, String unit) {
		if (USERUNIT_H.equals(unit)) {
			// 2 h becomes 30 deg.
			return value * 15.0;
		} else if (USERUNIT_PB.equals(unit)) {
			return value * beamDeg();
		}
		// Any other unit is taken as an angle unit of the base class.
		return super.convert(value, unit, UNIT_DEG);
	}

	private double fromDeg(double deg, String unit) {
		if (USERUNIT_H.equals(unit)) {
			return deg / 15.0;
		} else if (USERUNIT_PB.equals(unit)) {
			double beam = beamDeg();
			// Without a beam this gives 0 instead of dividing by zero. Callers show that 0 as
			// unknown.
			return beam == 0.0 ? 0.0 : deg / beam;
		}
		return super.convert(deg, UNIT_DEG, unit);
	}

	/** @return the primary beam in degrees at the observing frequency, 0 without one. */
	private double beamDeg() {
		double ghz = Frequency.ghz(getCastorObject().getObservingFrequency());
		// No observing frequency means no beam. toDeg then yields 0 for beam units.
		if (ghz == 0.0) {
			return 0.0;
		}
		String antenna = getCastorObject().getAntenna();
		// Without a stored antenna the 12 m antenna sets the beam.
		Antenna a = antenna == null ? Antenna.ANTENNA_12M : Antenna.valueOf(antenna);
		return a.getBeamSize(Frequency.createFrequencyGHZ(ghz)).getContentInDeg();
	}

	@Override
	public UserAngle deepCopy() {
		return (UserAngle) super.deepCopy();
	}
}
