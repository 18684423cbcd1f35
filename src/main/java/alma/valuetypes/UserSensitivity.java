package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.UserSensitivityT;

/**
 * UserSensitivity: a sensitivity shown in a unit the user chose (a flux density or a brightness temperature).
 */
public class UserSensitivity extends Sensitivity implements UserUnitValueUnitPair {

	public static final String USERUNIT_JY = "Jy";
	public static final String USERUNIT_K = "K";
	public static final String USERUNIT_MK = "mK";

	/** @param castorObject the bean holding content and unit. */
	public UserSensitivity(UserSensitivityT castorObject) {
		super(castorObject);
	}

	public static UserSensitivity createUserSensitivity(double content, String unit) {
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

	/** @return whether the user unit is a flux density unit. */
	public boolean inModelUnit() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean inFluxUnit() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean inTemperatureUnit() {
		throw new UnsupportedOperationException("gap");
	}

	/** Sets the user unit; the value itself is kept. */
	public void convertToUserUnit(String userUnit) {
		throw new UnsupportedOperationException("gap");
	}

	/** Sets the frequency used to convert between flux density and temperature. */
	public void setObservingFrequency(Frequency observingFrequency) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the beam size used to convert between flux density and temperature. */
	public UserAngle getBeamsize() {
		throw new UnsupportedOperationException("gap");
	}

	public void setBeamsize(UserAngle beamsize) {
		throw new UnsupportedOperationException("gap");
	}
}
