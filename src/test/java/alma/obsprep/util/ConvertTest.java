/*
 * Checks Convert's conversions between sexagesimal text, seconds, degrees and milliarcseconds, and
 * between ISO text and calendars. It also checks what its main method prints. Refusals appear in
 * two forms: an InvalidCoordException for a declination beyond the pole, and a 0.0 and null pair
 * in main's output.
 */
package alma.obsprep.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

import alma.obsprep.guiutil.mvc.InvalidCoordException;

public class ConvertTest {

	@Test
	public void mainPrintsEachRaRoundTrip() {
		// main writes to System.out, so its output is captured in a buffer. The original stream is
		// restored in finally even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try {
			Convert.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String printed = buffer.toString();
		// 11:11:11.111 is 40271.111 s of time; times 15 that gives 604066.665 arcsec, or
		// 6.04066665E8 milliarcseconds, and the last column converts it back. For the negative
		// input the round trip yields 0.0 and null.
		assertTrue(printed, printed.contains("11:11:11.111 - 6.04066665E8 -  11:11:11.1110"));
		assertTrue(printed, printed.contains("-23:59:59.999 - 0.0 - null"));
	}

	@Test
	public void sexagesimalConversions() throws Exception {
		assertEquals(3600.0, Convert.HHMMSSToSec("01:00:00"), 1e-9);
		// One hour is 3600 s of time and 15 degrees.
		assertEquals(15.0, Convert.HHMMSSToDeg("01:00:00"), 1e-9);
		assertEquals(12.5, Convert.DDMMSSToDeg("12:30:00"), 1e-9);
		// 2.0E8 mas is 200000 arcsec, or 13333.333 s of time, which is 3 h 42 m 13.3333 s.
		// Formatted results start with a space where a sign would go. The milliarcsecond
		// conversion gives four decimals, while degrees and seconds give three.
		assertEquals(" 03:42:13.3333", Convert.milliarcsecToHHMMSS(2.0E8));
		assertEquals(" 12:30:00.000", Convert.degToDDMMSS(12.5));
		assertEquals(" 01:02:03.000", Convert.secToHHMMSS(3723));
	}

	@Test(expected = InvalidCoordException.class)
	public void declinationBeyondThePoleIsRefused() throws Exception {
		Convert.DDMMSSToDeg("90:00:01");
	}

	@Test
	public void isoDateRoundTrip() {
		// A trailing Z gives a UT calendar with the milliseconds kept. Without the Z the time is
		// read in the local zone and converts back to the same text. Short ISO drops the
		// milliseconds.
		Calendar utc = Convert.convertToCalendar("2018-10-01T11:12:13.500Z");
		assertEquals(TimeZone.getTimeZone("UT").getID(), utc.getTimeZone().getID());
		assertEquals(500, utc.get(Calendar.MILLISECOND));
		Calendar local = Convert.convertToCalendar("1997-07-16T19:20:30.250");
		assertEquals("1997-07-16T19:20:30.250", Convert.convertToISO(local.getTime()));
		assertEquals("1997-07-16T19:20:30", Convert.convertToShortISO(local.getTimeInMillis()));
	}
}
