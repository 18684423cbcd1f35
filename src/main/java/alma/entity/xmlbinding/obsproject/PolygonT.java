/*
 * Adds to FieldT an ordered list of point coordinates. The list starts empty, the getter returns
 * the live list, and setPoint replaces it rather than copying it.
 */
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;

import java.util.ArrayList;
import java.util.List;

/**
 * PolygonT: Castor bean of a polygonal field.
 */
public class PolygonT extends FieldT {

	private static final long serialVersionUID = 1L;

	private List<SkyCoordinatesT> point = new ArrayList<>();

	public List<SkyCoordinatesT> getPoint() { return point; }

	public void setPoint(List<SkyCoordinatesT> point) { this.point = point; }
}
