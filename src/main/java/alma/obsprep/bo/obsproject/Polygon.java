package alma.obsprep.bo.obsproject;

import alma.valuetypes.SkyCoordinates;

/**
 * Polygon: a field bounded by a polygon.
 */
public class Polygon extends Field {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected Polygon(Object castorObject) {
		super(castorObject);
	}

	public static Polygon createPolygon() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Inserts a vertex at the given position.
	 */
	public void addPoint(int index, SkyCoordinates point) {
		throw new UnsupportedOperationException("gap");
	}
}
