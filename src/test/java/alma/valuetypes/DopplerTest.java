/*
 * Checks that a Velocity applies its chosen Doppler convention when it shifts a rest Frequency to
 * a sky frequency. It also checks that the inverse shift gives back the rest frequency, whether
 * Frequency or Velocity does it.
 */
package alma.valuetypes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Doppler shift of rest to sky frequencies and its inverse, for each convention. */
public class DopplerTest {

	/**
	 * Speed of light in km/s, so 3000 km/s gives a beta of about 0.0100069.
	 */
	private static final double C = 299792.458;

	/**
	 * Builds a velocity of kms km/s with the given convention name.
	 */
	private static Velocity velocity(double kms, String convention) {
		Velocity v = Velocity.createVelocity();
		v.getCenterVelocity().setContent(kms);
		v.setDopplerCalcType(convention);
		return v;
	}

	@Test
	public void shiftsByTheConventionNamed() {
		Frequency rest = Frequency.createFrequencyGHZ(230.538);
		double beta = 3000.0 / C;
		// Worked for radio: 230.538 GHz times (1 - 0.0100069) is about 228.231 GHz. The optical
		// line below divides by 1.0100069 instead, giving about 228.254 GHz.
		assertEquals(230.538 * (1 - beta), velocity(3000, Velocity.DOPPLERCALCTYPE_RADIO).dopplerShift(rest).getContentInGHz(), 1e-9);
		assertEquals(230.538 / (1 + beta), velocity(3000, Velocity.DOPPLERCALCTYPE_OPTICAL).dopplerShift(rest).getContentInGHz(), 1e-9);
		assertEquals(230.538 * Math.sqrt((1 - beta) / (1 + beta)),
				rest.dopplerShifted(velocity(3000, Velocity.DOPPLERCALCTYPE_RELATIVISTIC)).getContentInGHz(), 1e-9);
		// The shifts return new values, so the rest frequency stays exactly as created.
		assertEquals(230.538, rest.getContentInGHz(), 0.0);
	}

	@Test
	public void inverseShiftRecoversTheRestFrequency() {
		Frequency rest = Frequency.createFrequencyGHZ(345.796);
		for (String convention : new String[] {Velocity.DOPPLERCALCTYPE_RADIO, Velocity.DOPPLERCALCTYPE_OPTICAL,
				Velocity.DOPPLERCALCTYPE_RELATIVISTIC}) {
			// With -25000 km/s the sky frequency lies above the rest one. A tolerance of 1e-9 GHz
			// asks each inverse to recover it to about 1 Hz.
			Velocity v = velocity(-25000, convention);
			Frequency sky = v.dopplerShift(rest);
			assertEquals(convention, 345.796, sky.inverseDopplerShifted(v).getContentInGHz(), 1e-9);
			assertEquals(convention, 345.796, v.reverseShift(sky).getContentInGHz(), 1e-9);
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsAnUnknownConvention() {
		// A plain "radio" is not accepted as a convention name, so the call throws.
		Velocity.createVelocity().setDopplerCalcType("radio");
	}
}
