package alma.obsprep.bo.obsproject;

import alma.valuetypes.SkyCoordinates;

/**
 * Polygon: a field bounded by a polygon.
 */
public class Polygon extends Field {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public Polygon(alma.entity.xmlbinding.obsproject.PolygonT castorObject) {
		super(castorObject);
	}

	@Override
	public alma.entity.xmlbinding.obsproject.PolygonT getCastorObject() {
		return (alma.entity.xmlbinding.obsproject.PolygonT) super.getCastorObject();
	}

	public static Polygon createPolygon() {
		Polygon field = new Polygon(new alma.entity.xmlbinding.obsproject.PolygonT());
		field.initAsNew();
		return field;
	}

	/**
	 * Inserts a vertex at the given position.
	 */
	public void addPoint(int index, SkyCoordinates point) {
		// index may range from 0 to the vertex count, else List.add throws; later vertices move up
		// one place.
		getCastorObject().getPoint().add(index, (alma.entity.xmlbinding.valuetypes.SkyCoordinatesT) adopt(point));
		firePropertyChange("point", null, point);
	}
}
