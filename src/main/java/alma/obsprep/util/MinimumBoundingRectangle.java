package alma.obsprep.util;

import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * MinimumBoundingRectangle: finds the rectangle of least area that encloses a set of offset
 * positions (in arcsec). The rectangle has a side on an edge of the convex hull of the positions
 * (rotating calipers), so every hull edge is tried.
 */
public class MinimumBoundingRectangle {

	/** Relative size below which an area counts as zero. */
	private static final double TOLERANCE = 1e-9;

	/**
	 * @param coordinates offset positions; at least three that are not on one line.
	 * @return the smallest enclosing rectangle.
	 */
	public BoundedRectangle determineMinimumBoundRectangleForCoordinates(List<SkyCoordinates> coordinates)
			throws UnableToDetermineMinimumBoundingBoxException, PointsAreAllCollinearException {
		List<Point2D.Double> points = new ArrayList<>();
		for (SkyCoordinates c : coordinates) {
			// Longitude and latitude are taken as plain x and y in arcsec.
			Point2D.Double p = new Point2D.Double(c.getLongitude().getContentInUnits(Angle.UNIT_ARCSEC),
					c.getLatitude().getContentInUnits(Angle.UNIT_ARCSEC));
			// Equal positions are kept once, so repeats do not count toward the three needed.
			if (!points.contains(p))
				points.add(p);
		}
		// Fewer than three distinct positions.
		if (points.size() < 3)
			throw new UnableToDetermineMinimumBoundingBoxException();
		List<Point2D.Double> hull = convexHull(points);
		// The spread of the hull scales the tolerance, so the collinear test does not depend on
		// the size of the pattern.
		double extent = 0;
		for (Point2D.Double p : hull)
			extent = Math.max(extent, p.distance(hull.get(0)));
		// For example, an extent of 100 arcsec gives a threshold of 1e-5 square arcsec.
		if (hull.size() < 3 || Math.abs(area(hull)) <= TOLERANCE * extent * extent)
			throw new PointsAreAllCollinearException();
		BoundedRectangle best = null;
		for (int i = 0; i < hull.size(); i++) {
			// Each hull edge in turn, wrapping from the last point back to the first.
			Point2D.Double a = hull.get(i), b = hull.get((i + 1) % hull.size());
			double length = a.distance(b);
			double ux = (b.x - a.x) / length, uy = (b.y - a.y) / length;
			double minU = Double.MAX_VALUE, maxU = -Double.MAX_VALUE, minV = Double.MAX_VALUE, maxV = -Double.MAX_VALUE;
			for (Point2D.Double p : hull) {
				// u is the position along the edge and v across it, along the edge direction
				// turned 90 degrees counter-clockwise.
				double u = p.x * ux + p.y * uy, v = -p.x * uy + p.y * ux;
				minU = Math.min(minU, u);
				maxU = Math.max(maxU, u);
				minV = Math.min(minV, v);
				maxV = Math.max(maxV, v);
			}
			BoundedRectangle candidate = new BoundedRectangle(ux, uy, minU, maxU, minV, maxV);
			// Strictly smaller, so on a tie the earlier edge is kept.
			if (best == null || candidate.area() < best.area())
				best = candidate;
		}
		return best;
	}

	/** @return the convex hull, counter-clockwise (monotone chain). */
	private static List<Point2D.Double> convexHull(List<Point2D.Double> points) {
		Point2D.Double[] sorted = points.toArray(new Point2D.Double[0]);
		Arrays.sort(sorted, Comparator.<Point2D.Double>comparingDouble(p -> p.x).thenComparingDouble(p -> p.y));
		// Room for both chains; each point enters each chain at most once.
		Point2D.Double[] hull = new Point2D.Double[2 * sorted.length];
		int k = 0;
		for (int i = 0; i < sorted.length; i++) {
			// cross <= 0 drops collinear points as well as right turns, so the hull holds corners
			// only.
			while (k >= 2 && cross(hull[k - 2], hull[k - 1], sorted[i]) <= 0)
				k--;
			hull[k++] = sorted[i];
		}
		// upper keeps the upper chain from popping points that belong to the lower chain.
		for (int i = sorted.length - 2, upper = k + 1; i >= 0; i--) {
			while (k >= upper && cross(hull[k - 2], hull[k - 1], sorted[i]) <= 0)
				k--;
			hull[k++] = sorted[i];
		}
		// The last point added repeats the first and is dropped.
		k--;
		return new ArrayList<>(Arrays.asList(hull).subList(0, k));
	}

	private static double cross(Point2D.Double o, Point2D.Double a, Point2D.Double b) {
		return (a.x - o.x) * (b.y - o.y) - (a.y - o.y) * (b.x - o.x);
	}

	private static double area(List<Point2D.Double> polygon) {
		double sum = 0;
		for (int i = 0; i < polygon.size(); i++)
			sum += cross(new Point2D.Double(), polygon.get(i), polygon.get((i + 1) % polygon.size()));
		return sum / 2;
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

		/** Unit vector along the first side. */
		private final double ux, uy;

		/** Extent along the first side (u) and across it (v). */
		private final double minU, maxU, minV, maxV;

		BoundedRectangle(double ux, double uy, double minU, double maxU, double minV, double maxV) {
			this.ux = ux;
			this.uy = uy;
			this.minU = minU;
			this.maxU = maxU;
			this.minV = minV;
			this.maxV = maxV;
		}

		double area() {
			return (maxU - minU) * (maxV - minV);
		}

		private boolean firstSideLongest() {
			return maxU - minU >= maxV - minV;
		}

		public Side getSide(SideType type) {
			// True when the asked side lies along u: LONGEST while u is longest, or SHORTEST while
			// v is. On a tie, u counts as longest.
			boolean first = firstSideLongest() == (type == SideType.LONGEST);
			return new Side(first ? maxU - minU : maxV - minV);
		}

		/** @return the rotation of the longest side from the longitude axis, in degrees in (-90, 90]. */
		public double getRotationAngle() {
			// When v is longest, the angle of the perpendicular (-uy, ux) is used.
			double angle = firstSideLongest() ? Math.toDegrees(Math.atan2(uy, ux)) : Math.toDegrees(Math.atan2(ux, -uy));
			// Java's % keeps the sign, giving (-180, 180), which is folded to (-90, 90] because a
			// side has no direction. For example, 135 becomes -45.
			angle = angle % 180;
			if (angle <= -90)
				angle += 180;
			else if (angle > 90)
				angle -= 180;
			return angle;
		}

		/** @return the four corners, in arcsec, in order around the rectangle. */
		public List<Point2D.Double> getRectangle() {
			return Arrays.asList(corner(minU, minV), corner(maxU, minV), corner(maxU, maxV), corner(minU, maxV));
		}

		private Point2D.Double corner(double u, double v) {
			// Maps back to x and y: u times the edge direction plus v times its perpendicular.
			return new Point2D.Double(u * ux - v * uy, u * uy + v * ux);
		}

		@Override
		public String toString() {
			return "rectangle " + getSide(SideType.LONGEST).getSideLength() + " x " + getSide(SideType.SHORTEST).getSideLength()
					+ " arcsec, rotated " + getRotationAngle() + " deg, corners " + getRectangle();
		}

		/**
		 * Side: one side of a bounded rectangle.
		 */
		public static class Side {

			private final double length;

			Side(double length) {
				this.length = length;
			}

			/** @return the length of the side, in arcsec. */
			public double getSideLength() {
				return length;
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
