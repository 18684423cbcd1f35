/*
 * Adds a single pattern center coordinate to the name and type inherited from FieldPatternT; the
 * SkyCoordinatesT is stored by reference and null until set.
 */
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;

/**
 * Castor bean of a fill pattern.
 */
public class FillPatternT extends FieldPatternT {

	private static final long serialVersionUID = 1L;

	private SkyCoordinatesT patternCenterCoordinates;

	public SkyCoordinatesT getPatternCenterCoordinates() {
		return patternCenterCoordinates;
	}

	public void setPatternCenterCoordinates(SkyCoordinatesT patternCenterCoordinates) {
		this.patternCenterCoordinates = patternCenterCoordinates;
	}
}
