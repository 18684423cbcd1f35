package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ExpectedPropertiesT;
import alma.entity.xmlbinding.obsproject.FieldT;
import alma.entity.xmlbinding.obsproject.TargetParametersT;
import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.AngularVelocityT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.entity.xmlbinding.valuetypes.VelocityT;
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
	public TargetParameters(TargetParametersT castorObject) {
		super(castorObject);
	}

	/**
	 * A new target is at the origin of ICRS, at rest, without proper motion or parallax, and is
	 * observed with one pointing on the source.
	 */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		TargetParametersT bean = getCastorObject();
		bean.setType(TYPE_F_MULTIPLEPOINTS);
		bean.setSourceCoordinates((SkyCoordinatesT) adopt(SkyCoordinates.createAbsoluteCoordinates()));
		bean.setSourceVelocity((VelocityT) adopt(Velocity.createVelocity()));
		bean.setPmRA((AngularVelocityT) adopt(AngularVelocity.createAngularVelocity(0, AngularVelocity.UNIT_MAS_YR)));
		bean.setPmDec((AngularVelocityT) adopt(AngularVelocity.createAngularVelocity(0, AngularVelocity.UNIT_MAS_YR)));
		bean.setParallax((AngleT) adopt(Angle.createAngle(0, Angle.UNIT_MAS)));
		bean.setExpectedProperties((ExpectedPropertiesT) adopt(ExpectedProperties.createExpectedProperties()));
		bean.getField().add((FieldT) adopt(SinglePoint.createSinglePoint()));
	}

	@Override
	public TargetParametersT getCastorObject() {
		return (TargetParametersT) super.getCastorObject();
	}

	@Override
	public TargetParameters deepCopy() {
		return (TargetParameters) super.deepCopy();
	}

	public static TargetParameters createTargetParameters() {
		TargetParameters target = new TargetParameters(new TargetParametersT());
		target.initAsNew();
		return target;
	}

	/**
	 * @return a copy of the given target whose source and pointings are in ICRS
	 */
	public static TargetParameters getPointingSourceInICRS(TargetParameters targetParameters) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public ObsType getObsType() {
		return ObsType.SCIENCE;
	}

	/**
	 * @return the field setup type, one of the TYPE_ values
	 */
	public String getType() {
		return getCastorObject().getType();
	}

	public void setType(String type) {
		String old = getType();
		getCastorObject().setType(type);
		firePropertyChange("type", old, type);
	}

	public boolean isPointingPattern() {
		return TYPE_F_MULTIPLEPOINTS.equals(getType());
	}

	public boolean isRectanglePattern() {
		return TYPE_F_SINGLERECTANGLE.equals(getType());
	}

	public String getSourceName() {
		String name = gettrueSourceName();
		return name == null ? "" : name;
	}

	/**
	 * @return the source name as stored, without defaulting
	 */
	public String gettrueSourceName() {
		return getCastorObject().getSourceName();
	}

	public void setSourceName(String sourceName) {
		String old = gettrueSourceName();
		getCastorObject().setSourceName(sourceName);
		firePropertyChange("sourceName", old, sourceName);
	}

	public SkyCoordinates getSourceCoordinates() {
		if (gettrueSourceCoordinates() == null)
			setSourceCoordinates(SkyCoordinates.createAbsoluteCoordinates());
		return gettrueSourceCoordinates();
	}

	/**
	 * @return the source coordinates as stored, or null
	 */
	public SkyCoordinates gettrueSourceCoordinates() {
		return wrap(getCastorObject().getSourceCoordinates());
	}

	public void setSourceCoordinates(SkyCoordinates sourceCoordinates) {
		SkyCoordinates old = gettrueSourceCoordinates();
		getCastorObject().setSourceCoordinates((SkyCoordinatesT) adopt(sourceCoordinates));
		firePropertyChange("sourceCoordinates", old, sourceCoordinates);
	}

	public Velocity getSourceVelocity() {
		if (gettrueSourceVelocity() == null)
			setSourceVelocity(Velocity.createVelocity());
		return gettrueSourceVelocity();
	}

	/**
	 * @return the source velocity as stored, or null
	 */
	public Velocity gettrueSourceVelocity() {
		return wrap(getCastorObject().getSourceVelocity());
	}

	public void setSourceVelocity(Velocity sourceVelocity) {
		Velocity old = gettrueSourceVelocity();
		getCastorObject().setSourceVelocity((VelocityT) adopt(sourceVelocity));
		firePropertyChange("sourceVelocity", old, sourceVelocity);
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
		return wrap(getCastorObject().getPmRA());
	}

	public void setPmRA(AngularVelocity pmRA) {
		AngularVelocity old = gettruePmRA();
		getCastorObject().setPmRA((AngularVelocityT) adopt(pmRA));
		firePropertyChange("pmRA", old, pmRA);
	}

	/**
	 * @return the proper motion in declination as stored, or null
	 */
	public AngularVelocity gettruePmDec() {
		return wrap(getCastorObject().getPmDec());
	}

	public void setPmDec(AngularVelocity pmDec) {
		AngularVelocity old = gettruePmDec();
		getCastorObject().setPmDec((AngularVelocityT) adopt(pmDec));
		firePropertyChange("pmDec", old, pmDec);
	}

	/**
	 * @return the parallax as stored, or null
	 */
	public Angle gettrueParallax() {
		return wrap(getCastorObject().getParallax());
	}

	public boolean getNonSiderealMotion() {
		return getCastorObject().getNonSiderealMotion();
	}

	/**
	 * @return the non-sidereal motion flag as stored
	 */
	public boolean gettrueNonSiderealMotion() {
		return getCastorObject().getNonSiderealMotion();
	}

	/**
	 * @return the name of the solar system object, or null
	 */
	public String getSolarSystemObject() {
		return getCastorObject().getSolarSystemObject();
	}

	/**
	 * @return the ephemeris of the source
	 */
	public String getSourceEphemeris() {
		String ephemeris = gettrueSourceEphemeris();
		return ephemeris == null ? "" : ephemeris;
	}

	/**
	 * @return the ephemeris as stored, or null
	 */
	public String gettrueSourceEphemeris() {
		return getCastorObject().getSourceEphemeris();
	}

	public ExpectedProperties getExpectedProperties() {
		return wrap(getCastorObject().getExpectedProperties());
	}

	/**
	 * @return the field at the given position
	 */
	public Field getField(int index) {
		return wrap(getCastorObject().getField().get(index));
	}

	public int getFieldCount() {
		return getCastorObject().getField().size();
	}

	/**
	 * @return the fields that are single points
	 */
	public SinglePoint[] getFieldSinglePoint() {
		return fields(SinglePoint.class).toArray(SinglePoint[]::new);
	}

	public int getFieldSinglePointCount() {
		return (int) fields(SinglePoint.class).count();
	}

	/** @return the fields of the given kind, in list order */
	private <F extends Field> java.util.stream.Stream<F> fields(Class<F> kind) {
		return getCastorObject().getField().stream().map(b -> (Field) wrap(b)).filter(kind::isInstance).map(kind::cast);
	}

	/**
	 * @return the fields that are rectangles
	 */
	public Rectangle[] getFieldRectangle() {
		return fields(Rectangle.class).toArray(Rectangle[]::new);
	}

	/**
	 * @return the one rectangle of a single-rectangle field setup (the first rectangle), or null
	 */
	public Rectangle getSingleRectangle() {
		return fields(Rectangle.class).findFirst().orElse(null);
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
