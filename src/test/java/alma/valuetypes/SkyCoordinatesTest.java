/*
 * Checks that an arcsec offset becomes an absolute position about a centre and converts back, with
 * the longitude wrapping past zero. It also checks that galactic positions convert to ICRS degrees
 * and to sexagesimal strings.
 */
package alma.valuetypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Offsets and absolute positions, and conversion between coordinate systems. */
public class SkyCoordinatesTest {

	/**
	 * Builds an absolute position in the given system from degrees.
	 */
	private static SkyCoordinates position(String system, double lonDeg, double latDeg) {
		SkyCoordinates c = SkyCoordinates.createAbsoluteCoordinates();
		c.setSystem(system);
		c.getLongitude().setContentInDeg(lonDeg);
		c.getLatitude().setContentInDeg(latDeg);
		return c;
	}

	@Test
	public void offsetAndAbsoluteFormsRoundTrip() {
		// The centre lies 0.01 deg short of longitude 360, so the eastward offset must wrap to a
		// small positive longitude.
		SkyCoordinates centre = position(SkyCoordinates.SYSTEM_ICRS, 359.99, 62.5);
		SkyCoordinates offset = SkyCoordinates.createOffsetCoordinates();
		offset.getLongitude().setContentAndUnit(100, Angle.UNIT_ARCSEC);
		offset.getLatitude().setContentAndUnit(-50, Angle.UNIT_ARCSEC);
		SkyCoordinates absolute = offset.getAbsoluteCoordinates(centre);
		assertTrue(!absolute.isOffsetCoordinates());
		// about 100 / cos(62.5 deg) arcsec east, past RA 0
		assertEquals(100 / Math.cos(Math.toRadians(62.5)) / 3600 - 0.01, absolute.getLongitude().getContentInDeg(), 2e-4);
		// Converting back about the same centre must restore the original arcsec offsets to within
		// 1e-6 arcsec.
		SkyCoordinates back = absolute.getOffsetCoordinates(centre);
		assertTrue(back.isOffsetCoordinates());
		assertEquals(100.0, back.getLongitude().getArcsec(), 1e-6);
		assertEquals(-50.0, back.getLatitude().getArcsec(), 1e-6);
	}

	@Test
	public void galacticCentreHasItsIcrsPosition() throws Exception {
		SkyCoordinates icrs = position(SkyCoordinates.SYSTEM_GALACTIC, 0, 0).getICRSSkyCoordinates();
		assertEquals(266.404995, icrs.getLongitude().getContentInDeg(), 1e-5);
		assertEquals(-28.936174, icrs.getLatitude().getContentInDeg(), 1e-5);
		// The hours string starts with a space and gives seconds to four decimals. The degrees
		// string starts with its sign and gives three decimals.
		assertEquals(" 17:45:37.1987", icrs.getLongitude().toHHMMSS());
		assertEquals("-28:56:10.226", icrs.getLatitude().toDDMMSS());
		// At latitude 90 every galactic longitude names the same point, so 123 deg must still land
		// on the galactic pole.
		SkyCoordinates pole = position(SkyCoordinates.SYSTEM_GALACTIC, 123.0, 90).getICRSSkyCoordinates();
		assertEquals(192.85948, pole.getLongitude().getContentInDeg(), 1e-5);
		assertEquals(27.12825, pole.getLatitude().getContentInDeg(), 1e-5);
	}
}
