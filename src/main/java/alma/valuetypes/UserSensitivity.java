package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.entity.xmlbinding.valuetypes.UserAngleT;
import alma.entity.xmlbinding.valuetypes.UserSensitivityT;
import alma.hla.runtime.obsprep.util.UnitMap;

/**
 * UserSensitivity: a sensitivity shown in a unit the user chose (a flux density or a brightness temperature).
 * Content and unit may be in either kind of unit. Flux density S and brightness temperature T
 * convert by the Rayleigh-Jeans law T = S c^2 / (2 k nu^2 Omega), with the observing frequency
 * nu and the solid angle Omega = pi theta^2 / (4 ln 2) of a Gaussian beam of FWHM theta (the
 * beam size). Without a frequency or a beam such a conversion gives 0, which the callers show
 * as unknown.
 */
public class UserSensitivity extends Sensitivity implements UserUnitValueUnitPair {

	public static final String USERUNIT_JY = "Jy";
	public static final String USERUNIT_K = "K";
	public static final String USERUNIT_MK = "mK";

	/** Speed of light in m/s and Boltzmann constant in J/K (SI 2019, exact). */
	private static final double C = 299792458.0;
	private static final double K_B = 1.380649e-23;

	/** @param castorObject the bean holding content and unit. */
	public UserSensitivity(UserSensitivityT castorObject) {
		super(castorObject);
	}

	@Override
	public UserSensitivityT getCastorObject() {
		return (UserSensitivityT) super.getCastorObject();
	}

	public static UserSensitivity createUserSensitivity(double content, String unit) {
		UserSensitivity s = new UserSensitivity(new UserSensitivityT());
		s.setContentAndUnit(content, unit);
		return s;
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

	/** @return whether the user unit is a flux density unit. */
	public boolean inModelUnit() {
		// The model unit of a sensitivity is a flux density unit, so this is the same test as
		// inFluxUnit.
		return inFluxUnit();
	}

	public boolean inFluxUnit() {
		return unitMap().containsKey(getUserUnit());
	}

	public boolean inTemperatureUnit() {
		return UnitMap.getTemperatureUnits().containsKey(getUserUnit());
	}

	/** Sets the user unit and converts the content to it; the value itself is kept. */
	public void convertToUserUnit(String userUnit) {
		// The content is converted before the user unit is stored, so listeners see matching
		// content and user unit.
		convertToUnit(userUnit);
		String old = getCastorObject().getUserUnit();
		getCastorObject().setUserUnit(userUnit);
		firePropertyChange("userUnit", old, userUnit);
	}

	/** Sets the frequency used to convert between flux density and temperature. */
	public void setObservingFrequency(Frequency observingFrequency) {
		FrequencyT old = getCastorObject().getObservingFrequency();
		getCastorObject().setObservingFrequency(Frequency.ghzBean(observingFrequency));
		firePropertyChange("observingFrequency", old, getCastorObject().getObservingFrequency());
	}

	/** @return the beam size used to convert between flux density and temperature. */
	public UserAngle getBeamsize() {
		return wrap(getCastorObject().getBeamsize());
	}

	public void setBeamsize(UserAngle beamsize) {
		UserAngle old = getBeamsize();
		getCastorObject().setBeamsize((UserAngleT) adopt(beamsize));
		firePropertyChange("beamsize", old, beamsize);
	}

	/** Converts between flux density and temperature units. */
	@Override
	protected double convert(double value, String from, String to) {
		// Temperature factors are taken as relative to K. For example, mK maps to K by its factor.
		UnitMap kelvin = UnitMap.getTemperatureUnits();
		boolean fromT = kelvin.containsKey(from);
		boolean toT = kelvin.containsKey(to);
		if (fromT && toT) {
			// Temperature to temperature needs neither frequency nor beam.
			return value * kelvin.factor(from) / kelvin.factor(to);
		} else if (!fromT && !toT) {
			return super.convert(value, from, to);
		}
		// Only mixed flux and temperature conversions reach here.
		double kPerJy = kelvinPerJansky();
		if (fromT) {
			// K is turned into Jy, then into the flux unit asked for. The guard avoids dividing by
			// zero without a frequency or beam.
			return kPerJy == 0.0 ? 0.0 : super.convert(value * kelvin.factor(from) / kPerJy, UNIT_JY, to);
		}
		// The value goes to Jy first, then to K, then into the temperature unit asked for.
		return super.convert(value, from, UNIT_JY) * kPerJy / kelvin.factor(to);
	}

	/** @return the brightness temperature in K of 1 Jy in the beam, 0 without frequency or beam. */
	private double kelvinPerJansky() {
		// GHz to Hz, since the formula works in SI units.
		double nu = Frequency.ghz(getCastorObject().getObservingFrequency()) * 1e9;
		UserAngle beam = getBeamsize();
		if (nu == 0.0 || beam == null) {
			return 0.0;
		}
		double theta = Math.toRadians(beam.getContentInDeg());
		// This is the solid angle of a Gaussian beam from its FWHM in radians.
		double omega = Math.PI * theta * theta / (4.0 * Math.log(2.0));
		// 1 Jy is 1e-26 W m^-2 Hz^-1. At 100 GHz with a 1 arcsec beam, omega is about 2.66e-11 sr,
		// giving about 122 K per Jy.
		return 1e-26 * C * C / (2.0 * K_B * nu * nu * omega);
	}
}
