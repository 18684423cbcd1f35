package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.schedblock.PointingPattern;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.valuetypes.Angle;
import alma.valuetypes.AngularVelocity;
import alma.valuetypes.Frequency;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Velocity;

/**
 * TargetParameters: one science target of a science goal, with its field setup.
 */
public class TargetParameters extends BusinessObject implements TargetWithIntent {

	/** Field setup type: a set of single pointings. */
	public static final String TYPE_F_MULTIPLEPOINTS = "F_MultiplePoints";
	/** Field setup type: one rectangle. */
	public static final String TYPE_F_SINGLERECTANGLE = "F_SingleRectangle";

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected TargetParameters(Object castorObject) {
		super(castorObject);
	}

	@Override
	public TargetParameters deepCopy() {
		throw new UnsupportedOperationException("gap");
	}

	public static TargetParameters createTargetParameters() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return a copy of the given target whose source and pointings are in ICRS
	 */
	public static TargetParameters getPointingSourceInICRS(TargetParameters targetParameters) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public ObsType getObsType() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the field setup type, one of the TYPE_ values
	 */
	public String getType() {
		throw new UnsupportedOperationException("gap");
	}

	public void setType(String type) {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isPointingPattern() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isRectanglePattern() {
		throw new UnsupportedOperationException("gap");
	}

	public String getSourceName() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the source name as stored, without defaulting
	 */
	public String gettrueSourceName() {
		throw new UnsupportedOperationException("gap");
	}

	public void setSourceName(String sourceName) {
		throw new UnsupportedOperationException("gap");
	}

	public SkyCoordinates getSourceCoordinates() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the source coordinates as stored, or null
	 */
	public SkyCoordinates gettrueSourceCoordinates() {
		throw new UnsupportedOperationException("gap");
	}

	public void setSourceCoordinates(SkyCoordinates sourceCoordinates) {
		throw new UnsupportedOperationException("gap");
	}

	public Velocity getSourceVelocity() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the source velocity as stored, or null
	 */
	public Velocity gettrueSourceVelocity() {
		throw new UnsupportedOperationException("gap");
	}

	public void setSourceVelocity(Velocity sourceVelocity) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the source velocity converted to the barycentric frame
	 */
	public Velocity getSourceVelocityInBary() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the proper motion in right ascension as stored, or null
	 */
	public AngularVelocity gettruePmRA() {
		throw new UnsupportedOperationException("gap");
	}

	public void setPmRA(AngularVelocity pmRA) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the proper motion in declination as stored, or null
	 */
	public AngularVelocity gettruePmDec() {
		throw new UnsupportedOperationException("gap");
	}

	public void setPmDec(AngularVelocity pmDec) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the parallax as stored, or null
	 */
	public Angle gettrueParallax() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean getNonSiderealMotion() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the non-sidereal motion flag as stored
	 */
	public boolean gettrueNonSiderealMotion() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the name of the solar system object, or null
	 */
	public String getSolarSystemObject() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the ephemeris of the source
	 */
	public String getSourceEphemeris() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the ephemeris as stored, or null
	 */
	public String gettrueSourceEphemeris() {
		throw new UnsupportedOperationException("gap");
	}

	public ExpectedProperties getExpectedProperties() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the field at the given position
	 */
	public Field getField(int index) {
		throw new UnsupportedOperationException("gap");
	}

	public int getFieldCount() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the fields that are single points
	 */
	public SinglePoint[] getFieldSinglePoint() {
		throw new UnsupportedOperationException("gap");
	}

	public int getFieldSinglePointCount() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the fields that are rectangles
	 */
	public Rectangle[] getFieldRectangle() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the one rectangle of a single-rectangle field setup
	 */
	public Rectangle getSingleRectangle() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the centre of the field setup
	 */
	public SkyCoordinates getFieldCenterCoordinates() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the pointings of the field setup
	 */
	public PointingPattern getPointingPattern() {
		throw new UnsupportedOperationException("gap");
	}

	public int getNumberOfPointings() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the number of pointings the field setup needs with the given array
	 */
	public Integer getNumberOfPointings(Array array) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the frequency a single-frequency mosaic is set up for
	 */
	public Frequency getSingleFrequency() {
		throw new UnsupportedOperationException("gap");
	}
}
