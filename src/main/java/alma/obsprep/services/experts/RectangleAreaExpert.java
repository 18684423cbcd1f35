package alma.obsprep.services.experts;

import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.ot.editors.spatialvisual.RectangleMosaic;

import java.awt.geom.Point2D;
import java.util.List;

/**
 * RectangleAreaExpert: the pointings needed to cover a rectangle, tiled as its mosaic
 * parameters say with the primary beam of the array's antennas.
 */
public class RectangleAreaExpert {

	private final Rectangle rectangle;

	private RectangleAreaExpert(Rectangle rectangle) {
		this.rectangle = rectangle;
	}

	/**
	 * The expert for the given rectangle.
	 */
	public static RectangleAreaExpert getInstance(Rectangle rectangle) {
		// A new expert on every call; nothing is cached.
		return new RectangleAreaExpert(rectangle);
	}

	/**
	 * Number of pointings with the antennas of the given array; a rectangle without mosaic tiling
	 * is one pointing.
	 */
	public int getNumberOfPointings(Array array) {
		// Every array other than ARRAY_12M is tiled with 7-m antennas.
		List<Point2D> pointings = new RectangleMosaic(rectangle, array == Array.ARRAY_12M ? Antenna.ANTENNA_12M : Antenna.ANTENNA_7M)
				.getPointings();
		// A null or empty pointing list counts as one pointing, never zero.
		return pointings == null || pointings.isEmpty() ? 1 : pointings.size();
	}
}
