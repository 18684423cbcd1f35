/*
 * Checks user units that need context to convert. Sensitivities move between flux density and
 * brightness temperature given a frequency and a beam. Frequency widths read in km/s at an
 * observing frequency, and angles are given in primary beams for a frequency and antenna, or in
 * hours.
 */
package alma.valuetypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import alma.obsprep.bo.enumerations.Antenna;

/** User units: K/Jy by the beam, velocity widths at a frequency, angles in primary beams. */
public class UserUnitsTest {

	@Test
	public void temperatureFollowsRayleighJeansInTheBeam() {
		// T = 1.222e3 K * S[mJy] / (nu[GHz]^2 theta[arcsec]^2) for a Gaussian beam
		UserSensitivity s = UserSensitivity.createUserSensitivity(1.0, Sensitivity.UNIT_MJY);
		s.setObservingFrequency(Frequency.createFrequencyGHZ(230));
		s.setBeamsize(UserAngle.createUserAngle(0.5, Angle.UNIT_ARCSEC));
		// Worked: 1222 / (230^2 * 0.5^2) = 1222 / 13225, about 0.0924 K for 1 mJy.
		double kelvin = 1222.0 / (230 * 230 * 0.25);
		assertEquals(kelvin, s.getContentInUnits(UserSensitivity.USERUNIT_K), kelvin * 1e-3);
		// Converting changes only the user unit; the flux stays 1e-3 Jy.
		s.convertToUserUnit(UserSensitivity.USERUNIT_MK);
		assertTrue(s.inTemperatureUnit());
		assertEquals(1000 * kelvin, s.getUserContent(), kelvin);
		assertEquals(1e-3, s.getContentInUnits(Sensitivity.UNIT_JY), 1e-12);
		// The value is now held in mK, so doubling the beam to 1 arcsec multiplies the Jy
		// equivalent by 2^2, giving 4e-3 Jy.
		s.getBeamsize().setContent(1.0);
		assertEquals(4e-3, s.getContentInUnits(Sensitivity.UNIT_JY), 1e-12);
	}

	@Test
	public void velocityWidthsScaleWithTheObservingFrequency() {
		UserFrequency width = UserFrequency.createUserFrequency(1.0, Frequency.UNIT_MHZ);
		width.setObservingFrequency(Frequency.createFrequencyGHZ(100));
		// Worked: 1 MHz / 100 GHz times c is 1e-5 * 299792.458 km/s, about 2.998 km/s.
		assertEquals(2.99792458, width.getContentInUnits(UserFrequency.USERUNIT_KM_S), 1e-9);
		width.setContentAndUnit(10.0, UserFrequency.USERUNIT_KM_S);
		// Back to Hz: 1e4 m/s * 1e11 Hz / c is about 3.336e6 Hz.
		assertEquals(10e3 * 100e9 / 299792458.0, width.getContentInUnits(UserFrequency.USERUNIT_HZ), 1e-3);
	}

	@Test
	public void beamUnitsFollowFrequencyAndAntenna() {
		// Beam of a 12 m dish at 100 GHz, taken as 1.13 lambda / D with lambda about 2.998 mm:
		// about 58.2 arcsec.
		double pb12 = Math.toDegrees(1.13 * 299792458.0 / 100e9 / 12.0) * 3600;
		UserAngle spacing = UserAngle.createUserAngle(0.5, UserAngle.USERUNIT_PB, Frequency.createFrequencyGHZ(100));
		assertEquals(pb12 / 2, spacing.getContentInUnits(Angle.UNIT_ARCSEC), 1e-9);
		// The beam scales as 1/D, so a 7 m antenna widens it by 12/7.
		spacing = UserAngle.createUserAngle(0.5, UserAngle.USERUNIT_PB, Frequency.createFrequencyGHZ(100), Antenna.ANTENNA_7M);
		assertEquals(pb12 / 2 * 12 / 7, spacing.getContentInUnits(Angle.UNIT_ARCSEC), 1e-9);
		// Hours convert at 15 deg each, so 2 h is 30 deg.
		assertEquals(30.0, UserAngle.createUserAngle(2, UserAngle.USERUNIT_H).getContentInDeg(), 1e-12);
	}
}
