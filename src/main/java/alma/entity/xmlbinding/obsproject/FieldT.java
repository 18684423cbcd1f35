/*
 * Holds what every field shape shares, a name and a centre. CircleT, EllipseT and PolygonT extend
 * it with their own geometry, and since it is abstract it is only created through a subclass.
 */
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;

import java.io.Serializable;

/**
 * FieldT: Castor bean of a field of a field setup.
 */
public abstract class FieldT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private SkyCoordinatesT centre;

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public SkyCoordinatesT getCentre() { return centre; }

	public void setCentre(SkyCoordinatesT centre) { this.centre = centre; }
}
