/*
 * Checks behaviour common to the value types: reading a value in other units of its quantity, and
 * choosing a readable unit. It also covers arithmetic that returns new values, in-place
 * aggregation and rounding a time up to a multiple. Comparisons are checked across different units
 * of one quantity.
 */
package alma.valuetypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Unit conversion, arithmetic, comparison and property changes of the value types. */
public class ValueTypeArithmeticTest {

	@Test
	public void convertsBetweenUnitsOfItsQuantity() {
		Frequency f = Frequency.createFrequencyGHZ(1.5);
		assertEquals(1500.0, f.getContentInMHz(), 1e-9);
		assertEquals(1.5e9, f.getContentInUnits(Frequency.UNIT_HZ), 1e-3);
		// 1800 arcsec / 3600 = 0.5 deg.
		assertEquals(0.5, Angle.createAngleArcsec(1800).getContentInDeg(), 1e-12);
		assertEquals(5400.0, Time.createTime(1.5, Time.UNIT_H).getSecs(), 1e-9);
		// 0.02 s converts to a friendly unit of ms, and 0.0004 arcsec reports mas.
		assertEquals("ms", Time.createTimeSec(0.02).convertToFriendlyUnit().getUnit());
		assertEquals("mas", Angle.createAngle(0.0004, Angle.UNIT_ARCSEC).getFriendlyUnit());
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsAUnitOfAnotherQuantity() {
		// Asking a frequency for degrees throws, because that unit belongs to another quantity.
		Frequency.createFrequencyGHZ(1).getContentInUnits(Angle.UNIT_DEG);
	}

	@Test
	public void arithmeticGivesNewValuesInTheUnitOfTheFirst() {
		Frequency ghz = Frequency.createFrequencyGHZ(1.0);
		Frequency mhz = Frequency.createFrequencyGHZ(0.5).convertToUnit(Frequency.UNIT_MHZ);
		// The 500 MHz is converted into GHz, the unit of the first operand, for a sum of 1.5 GHz;
		// ghz itself stays 1.0.
		Frequency sum = ghz.plus(mhz);
		assertEquals(1.5, sum.getContent(), 1e-12);
		assertEquals(Frequency.UNIT_GHZ, sum.getUnit());
		assertEquals(1.0, ghz.getContent(), 0.0);
		// The result takes the MHz unit of the first operand: 500 - 1000 = -500 MHz.
		assertEquals(-500.0, mhz.minus(ghz).getContent(), 1e-9);
		assertEquals(0.25, ghz.half().half().getContent(), 0.0);
		// With the extra true argument the sum must be exactly 0.3 at zero tolerance. Plain double
		// addition of 0.1 and 0.2 gives 0.30000000000000004.
		assertEquals(0.3, Frequency.createFrequencyGHZ(0.1).plus(Frequency.createFrequencyGHZ(0.2), true).getContent(), 0.0);
		Time total = Time.createTimeSec(30);
		// Unlike plus, aggregate changes total itself: 30 s + 60 s = 90 s.
		total.aggregate(Time.createTime(1, Time.UNIT_MIN));
		assertEquals(90.0, total.getSecs(), 1e-12);
		// 75 s rounds up to the next multiple of 30 s, which is 90 s rather than 60 s.
		assertEquals(90.0, Time.createTimeSec(75).adjustToIntegerMultipleOf(Time.createTimeSec(30)).getSecs(), 1e-9);
		// 2 MB/s over 3600 s gives a volume whose content is 7200.
		assertEquals(7200.0, DataRate.createDataRate(2, DataRate.UNIT_MB_S).getStorageVolume(Time.createTime(1, Time.UNIT_H)).getContent(), 1e-9);
	}

	@Test
	public void comparesAcrossUnits() {
		Frequency ghz = Frequency.createFrequencyGHZ(1.0);
		Frequency mhz = Frequency.createFrequencyGHZ(1.0).convertToUnit(Frequency.UNIT_MHZ);
		assertTrue(ghz.isEqual(mhz));
		// 999 MHz against 1 GHz must compare as less once the units are reconciled.
		mhz.setContent(999.0);
		assertTrue(mhz.isLessThan(ghz));
		assertFalse(mhz.isGreaterThanOrEqualTo(ghz));
		// max returns the larger argument itself, as the == identity check requires.
		assertTrue(Frequency.max(mhz, ghz) == ghz);
		// Zero times -1 is -0.0, which must still compare as less than or equal to 0.
		assertTrue(Frequency.createFrequencyGHZ(0.0).multiply(-1).isLessThanOrEqualTo(Frequency.createFrequencyGHZ(0.0)));
	}
}
