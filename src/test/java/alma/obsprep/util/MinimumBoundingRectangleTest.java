/*
 * Checks MinimumBoundingRectangle on offset coordinates in arcseconds. It must find the tightest
 * rectangle around a rotated set of points, with its side lengths and rotation angle. It must also
 * throw its two exceptions for inputs that enclose no area.
 */
package alma.obsprep.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;
import alma.obsprep.util.MinimumBoundingRectangle.BoundedRectangle;
import alma.obsprep.util.MinimumBoundingRectangle.BoundedRectangle.SideType;

/** The rectangle that the total-power mapping of a mosaic is given. */
public class MinimumBoundingRectangleTest {

	/**
	 * Values are read in longitude-latitude pairs. An odd count would make xy[i + 1] throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static List<SkyCoordinates> offsets(double... xy) {
		List<SkyCoordinates> list = new ArrayList<>();
		for (int i = 0; i < xy.length; i += 2) {
			SkyCoordinates c = SkyCoordinates.createOffsetCoordinates();
			c.getLongitude().setContentAndUnit(xy[i], Angle.UNIT_ARCSEC);
			c.getLatitude().setContentAndUnit(xy[i + 1], Angle.UNIT_ARCSEC);
			list.add(c);
		}
		return list;
	}

	@Test
	public void rotatedRectangleIsFound() throws Exception {
		// With cos 30 = 0.866 and sin 30 = 0.5, the corners are (0, 0), (17.32, 10), (12.32,
		// 18.66) and (-5, 8.66). The point (5, 5) lies inside and must not change the result.
		double c = Math.cos(Math.toRadians(30)), s = Math.sin(Math.toRadians(30));
		// a 20 x 10 arcsec rectangle turned by 30 degrees, with a point inside
		BoundedRectangle r = new MinimumBoundingRectangle().determineMinimumBoundRectangleForCoordinates(
				offsets(0, 0, 20 * c, 20 * s, 20 * c - 10 * s, 20 * s + 10 * c, -10 * s, 10 * c, 5, 5));
		assertEquals(20, r.getSide(SideType.LONGEST).getSideLength(), 1e-9);
		assertEquals(10, r.getSide(SideType.SHORTEST).getSideLength(), 1e-9);
		// The rotation angle comes back in degrees, matching the 30 used to build the corners, and
		// the rectangle has four corners.
		assertEquals(30, r.getRotationAngle(), 1e-9);
		assertEquals(4, r.getRectangle().size());
	}

	@Test(expected = MinimumBoundingRectangle.PointsAreAllCollinearException.class)
	public void pointsOnALineHaveNoRectangle() throws Exception {
		new MinimumBoundingRectangle().determineMinimumBoundRectangleForCoordinates(offsets(0, 0, 1, 1, 2, 2, 3, 3));
	}

	@Test(expected = MinimumBoundingRectangle.UnableToDetermineMinimumBoundingBoxException.class)
	public void twoPointsAreTooFew() throws Exception {
		// Only two distinct points are given, since (0, 0) appears twice. This must raise
		// UnableToDetermineMinimumBoundingBoxException, not PointsAreAllCollinearException.
		new MinimumBoundingRectangle().determineMinimumBoundRectangleForCoordinates(offsets(0, 0, 1, 1, 0, 0));
	}
}
