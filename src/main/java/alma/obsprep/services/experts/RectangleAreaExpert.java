package alma.obsprep.services.experts;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.Rectangle;

/**
 * RectangleAreaExpert: the pointings needed to cover a rectangle.
 */
public class RectangleAreaExpert {

	/**
	 * The expert for the given rectangle.
	 */
	public static RectangleAreaExpert getInstance(Rectangle rectangle) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Number of pointings with the antennas of the given array.
	 */
	public int getNumberOfPointings(Array array) {
		throw new UnsupportedOperationException("gap");
	}
}
