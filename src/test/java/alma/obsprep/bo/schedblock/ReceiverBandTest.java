/*
 * Tests the static look-ups of ReceiverBand. Looking up by frequency resolves overlapping bands to
 * the higher-numbered band, and a frequency in a gap throws IllegalArgumentException. A frequency
 * range must fit inside one band, or ReceiverNotFoundException is thrown. Looking up by number or
 * by name returns the same instance.
 */
package alma.obsprep.bo.schedblock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.Frequency;

import org.junit.Test;

/**
 * Look-ups of receiver bands by number, name, frequency and frequency range.
 */
public class ReceiverBandTest {

	/**
	 * Builds a range from two frequencies given in GHz.
	 */
	private static FrequencyRange range(double min, double max) {
		return new FrequencyRange(Frequency.createFrequencyGHZ(min), Frequency.createFrequencyGHZ(max));
	}

	@Test
	public void frequencyFindsTheBandHoldingIt() {
		assertEquals(7, ReceiverBand.getReceiverBand(Frequency.createFrequencyGHZ(345.8)).getNumber());
		// A plain double is read as GHz, like the Frequency overload above; 950 GHz yields the
		// very instance that number 10 yields.
		assertSame(ReceiverBand.getReceiverBand(10), ReceiverBand.getReceiverBand(950.0));
		// overlapping bands: the higher one wins
		assertEquals(3, ReceiverBand.getReceiverBand(100.0).getNumber());
		assertEquals(5, ReceiverBand.getReceiverBand(160.0).getNumber());
		assertEquals(2, ReceiverBand.getReceiverBand(70.0).getNumber());
		// A frequency that lies in no band throws instead of returning a placeholder band.
		try {
			ReceiverBand.getReceiverBand(550.0);
			fail("no band between 500 and 602 GHz");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void rangeMustLieInOneBand() throws Exception {
		// Both ends, 224 and 242 GHz, lie inside band 6, so the range is accepted.
		assertEquals(6, ReceiverBand.getReceiverBand(range(224.0, 242.0)).getNumber());
		assertEquals(3, ReceiverBand.getReceiverBand(range(86.0, 100.0)).getNumber());
		try {
			// A range that crosses a band edge throws ReceiverNotFoundException, not the
			// IllegalArgumentException of the single-frequency look-up.
			ReceiverBand.getReceiverBand(range(270.0, 280.0));
			fail("270 to 280 GHz spans bands 6 and 7");
		} catch (ReceiverBand.ReceiverNotFoundException expected) {
		}
	}

	@Test
	public void namesAndNumbersFindTheSameBand() {
		String[] names = ReceiverBand.getKnownReceiverBandNames();
		// The names are ordered by band number from index zero, so band 3 sits at index 2.
		assertEquals(10, names.length);
		assertEquals("ALMA_RB_03", names[2]);
		assertSame(ReceiverBand.getReceiverBand(3), ReceiverBand.getReceiverBand("ALMA_RB_03"));
		// The band numbers are given as varargs; ILLEGAL_RECEIVER belongs to none of them.
		assertTrue(ReceiverBand.isReceiverBandInSet(ReceiverBand.getReceiverBand(9), 8, 9, 10));
		assertFalse(ReceiverBand.isReceiverBandInSet(ReceiverBand.ILLEGAL_RECEIVER, 8, 9, 10));
		// The bands for 9 and 10 come back in that order.
		assertArrayEquals(new Object[] { ReceiverBand.getReceiverBand(9), ReceiverBand.getReceiverBand(10) },
				ReceiverBand.getReceiverBands(9, 10).toArray());
		try {
			ReceiverBand.getReceiverBand(11);
			fail("there is no band 11");
		} catch (IllegalArgumentException expected) {
		}
	}
}
