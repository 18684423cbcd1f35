package alma.obsprep.util;

import alma.valuetypes.SkyCoordinates;

import java.awt.geom.Point2D;
import java.util.List;

/**
 * MinimumBoundingRectangle: finds the rectangle of least area that encloses a set of offset
 * positions (in arcsec).
 */
public class MinimumBoundingRectangle {

	/**
	 * @param coordinates offset positions; at least three that are not on one line.
	 * @return the smallest enclosing rectangle.
	 */
	public BoundedRectangle determineMinimumBoundRectangleForCoordinates(List<SkyCoordinates> coordinates)
			throws UnableToDetermineMinimumBoundingBoxException, PointsAreAllCollinearException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * BoundedRectangle: a rectangle found by {@link MinimumBoundingRectangle}.
	 */
	public static class BoundedRectangle {

		/** Selects one of the two side lengths. */
		public enum SideType {
			LONGEST,
			SHORTEST
		}

		public Side getSide(SideType type) {
			throw new UnsupportedOperationException("gap");
		}

		/** @return the rotation of the longest side, in degrees. */
		public double getRotationAngle() {
			throw new UnsupportedOperationException("gap");
		}

		/** @return the four corners, in arcsec. */
		public List<Point2D.Double> getRectangle() {
			throw new UnsupportedOperationException("gap");
		}

		/**
		 * Side: one side of a bounded rectangle.
		 */
		public static class Side {

			/** @return the length of the side, in arcsec. */
			public double getSideLength() {
				throw new UnsupportedOperationException("gap");
			}
		}
	}

	/**
	 * UnableToDetermineMinimumBoundingBoxException: there are too few positions for a rectangle.
	 */
	public static class UnableToDetermineMinimumBoundingBoxException extends Exception {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * PointsAreAllCollinearException: all positions lie on one line.
	 */
	public static class PointsAreAllCollinearException extends Exception {

		private static final long serialVersionUID = 1L;
	}
}
