/*
 * Adds a pattern center, a scanning coordinate system string, an orientation and orthogonal step
 * as UserAngleT, and longitude and latitude lengths as AngleT to the inherited name and type. All
 * are nullable references stored as given.
 */
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.entity.xmlbinding.valuetypes.UserAngleT;

/**
 * Castor bean of a rectangle pattern.
 */
public class RectanglePatternT extends FieldPatternT {

	private static final long serialVersionUID = 1L;

	private SkyCoordinatesT patternCenterCoordinates;

	/**
	 * Free text; no check links it to the frame of patternCenterCoordinates.
	 */
	private String scanningCoordinateSystem;

	/**
	 * orientation and orthogonalStep use UserAngleT while the two lengths use AngleT, so code
	 * converting between them must handle the two types separately.
	 */
	private UserAngleT orientation;

	private UserAngleT orthogonalStep;

	private AngleT longitudeLength;

	private AngleT latitudeLength;

	public SkyCoordinatesT getPatternCenterCoordinates() {
		return patternCenterCoordinates;
	}

	public void setPatternCenterCoordinates(SkyCoordinatesT patternCenterCoordinates) {
		this.patternCenterCoordinates = patternCenterCoordinates;
	}

	public String getScanningCoordinateSystem() {
		return scanningCoordinateSystem;
	}

	public void setScanningCoordinateSystem(String scanningCoordinateSystem) {
		this.scanningCoordinateSystem = scanningCoordinateSystem;
	}

	public UserAngleT getOrientation() {
		return orientation;
	}

	public void setOrientation(UserAngleT orientation) {
		this.orientation = orientation;
	}

	public UserAngleT getOrthogonalStep() {
		return orthogonalStep;
	}

	public void setOrthogonalStep(UserAngleT orthogonalStep) {
		this.orthogonalStep = orthogonalStep;
	}

	public AngleT getLongitudeLength() {
		return longitudeLength;
	}

	public void setLongitudeLength(AngleT longitudeLength) {
		this.longitudeLength = longitudeLength;
	}

	public AngleT getLatitudeLength() {
		return latitudeLength;
	}

	public void setLatitudeLength(AngleT latitudeLength) {
		this.latitudeLength = latitudeLength;
	}
}
