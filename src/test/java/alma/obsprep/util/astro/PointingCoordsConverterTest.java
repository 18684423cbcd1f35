/*
 * Checks PointingCoordsConverter, built on a centre position. It turns offsets into absolute
 * positions and back, and takes an absolute position in another coordinate system to an offset
 * from that centre.
 */
package alma.obsprep.util.astro;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;

/** Pointing offsets turned into positions and back, as the mosaic editor does. */
public class PointingCoordsConverterTest {

	/**
	 * Builds offset or absolute coordinates in the given system, with both angles in degrees.
	 */
	private static SkyCoordinates position(String system, double lonDeg, double latDeg, boolean offset) {
		SkyCoordinates c = offset ? SkyCoordinates.createOffsetCoordinates() : SkyCoordinates.createAbsoluteCoordinates();
		c.setSystem(system);
		c.getLongitude().setContentAndUnit(lonDeg, Angle.UNIT_DEG);
		c.getLatitude().setContentAndUnit(latDeg, Angle.UNIT_DEG);
		return c;
	}

	@Test
	public void offsetsAreTrueAnglesOnTheSky() {
		PointingCoordsConverter converter = new PointingCoordsConverter(position(SkyCoordinates.SYSTEM_ICRS, 150, 60, false));
		SkyCoordinates absolute = converter.offsetToAbsolute(position(SkyCoordinates.SYSTEM_ICRS, 1 / 60.0, 0, true));
		// one arcminute east at declination 60 is two arcminutes of right ascension
		assertEquals(150 + 2 / 60.0, absolute.getLongitude().getContentInDeg(), 1e-5);
		// One arcminute divided by cos 60 = 0.5 gives the two arcminutes of longitude above. The
		// latitude is checked with a looser 1e-4 degree tolerance.
		assertEquals(60, absolute.getLatitude().getContentInDeg(), 1e-4);

		// A round trip from offset to absolute and back must return -30" and 45" to within 1e-6
		// arcsec.
		SkyCoordinates back = converter.absoluteToOffset(converter.offsetToAbsolute(
				position(SkyCoordinates.SYSTEM_ICRS, -30 / 3600.0, 45 / 3600.0, true)));
		assertEquals(-30, back.getLongitude().getContentInUnits(Angle.UNIT_ARCSEC), 1e-6);
		assertEquals(45, back.getLatitude().getContentInUnits(Angle.UNIT_ARCSEC), 1e-6);
	}

	@Test
	public void positionsInAnotherSystemAreConvertedFirst() {
		// the galactic centre, given in ICRS, lies at the offset 0, 0 from galactic 0, 0
		PointingCoordsConverter converter = new PointingCoordsConverter(position(SkyCoordinates.SYSTEM_GALACTIC, 0, 0, false));
		// The ICRS position is converted into the centre's galactic system before the offset is
		// taken, and each axis must be within 0.5 arcsec of zero.
		SkyCoordinates offset = converter.absoluteToOffset(position(SkyCoordinates.SYSTEM_ICRS, 266.40499625, -28.93617242, false));
		assertEquals(0, offset.getLongitude().getContentInUnits(Angle.UNIT_ARCSEC), 0.5);
		assertEquals(0, offset.getLatitude().getContentInUnits(Angle.UNIT_ARCSEC), 0.5);
	}
}
