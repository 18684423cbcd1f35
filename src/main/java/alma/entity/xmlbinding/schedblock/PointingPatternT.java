/*
 * Adds a list of phase center coordinates to the inherited pattern name and type; the list starts
 * empty, the getter returns it live and the setter replaces it outright.
 */
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;

import java.util.ArrayList;
import java.util.List;

/**
 * Castor bean of a pointing pattern.
 */
public class PointingPatternT extends FieldPatternT {

	private static final long serialVersionUID = 1L;

	private List<SkyCoordinatesT> phaseCenterCoordinates = new ArrayList<>();

	public List<SkyCoordinatesT> getPhaseCenterCoordinates() {
		return phaseCenterCoordinates;
	}

	public void setPhaseCenterCoordinates(List<SkyCoordinatesT> phaseCenterCoordinates) {
		this.phaseCenterCoordinates = phaseCenterCoordinates;
	}
}
