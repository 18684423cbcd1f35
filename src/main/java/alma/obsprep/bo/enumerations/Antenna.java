package alma.obsprep.bo.enumerations;

import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;

/**
 * The antenna types of the arrays, used for beam-size calculations.
 */
public enum Antenna {
	ANTENNA_12M,
	ANTENNA_7M;

	/**
	 * Returns the primary-beam size (full width at half maximum) of this antenna at the given
	 * frequency.
	 */
	public Angle getBeamSize(Frequency frequency) {
		// FWHM = 1.13 lambda / D for the ALMA antennas (12 m or 7 m dish).
		double lambdaM = 299792458.0 / (frequency.getContentInGHz() * 1e9);
		// Example: at 100 GHz the wavelength is 2.998 mm, giving about 58.2 arcsec for 12 m and
		// 99.8 arcsec for 7 m.
		double fwhmRad = 1.13 * lambdaM / (this == ANTENNA_12M ? 12.0 : 7.0);
		return Angle.createAngle(Math.toDegrees(fwhmRad) * 3600.0, Angle.UNIT_ARCSEC);
	}

	/**
	 * Returns the primary-beam area of this antenna at the given frequency, that of a Gaussian
	 * beam of the beam size: pi FWHM^2 / (4 ln 2). The content is a solid angle:
	 * {@link Angle#getArcsec()} gives it in square arcseconds.
	 */
	public Angle getBeamArea(Frequency frequency) {
		double fwhm = getBeamSize(frequency).getArcsec();
		// Example: a 58.2 arcsec FWHM gives about 3840 square arcsec.
		return Angle.createAngleArcsec(Math.PI * fwhm * fwhm / (4 * Math.log(2)));
	}
}
