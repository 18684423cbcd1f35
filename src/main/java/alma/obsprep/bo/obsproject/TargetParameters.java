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
import alma.obsprep.ot.editors.spatialvisual.RectangleMosaic;
import alma.obsprep.services.experts.RectangleAreaExpert;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.valuetypes.Angle;
import alma.valuetypes.AngularVelocity;
import alma.valuetypes.Frequency;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Speed;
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
		// The wrapper keeps this bean, so edits through the wrapper land in the bean and are
		// written out with it.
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
		// Each value is made as a business object and adopted; the bean stores the Castor bean
		// that adopt returns.
		bean.setSourceCoordinates((SkyCoordinatesT) adopt(SkyCoordinates.createAbsoluteCoordinates()));
		bean.setSourceVelocity((VelocityT) adopt(Velocity.createVelocity()));
		bean.setPmRA((AngularVelocityT) adopt(AngularVelocity.createAngularVelocity(0, AngularVelocity.UNIT_MAS_YR)));
		bean.setPmDec((AngularVelocityT) adopt(AngularVelocity.createAngularVelocity(0, AngularVelocity.UNIT_MAS_YR)));
		bean.setParallax((AngleT) adopt(Angle.createAngle(0, Angle.UNIT_MAS)));
		bean.setExpectedProperties((ExpectedPropertiesT) adopt(ExpectedProperties.createExpectedProperties()));
		// The one field is a single point, matching TYPE_F_MULTIPLEPOINTS set above, so a new
		// target is a pointing pattern.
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
		// initAsNew runs after construction; a target made by the constructor alone has only what
		// the bean already holds.
		target.initAsNew();
		return target;
	}

	/**
	 * @return a copy of the given target whose source and pointings are in ICRS
	 */
	public static TargetParameters getPointingSourceInICRS(TargetParameters targetParameters) {
		TargetParameters copy = targetParameters.deepCopy();
		// The source is read from the original because the copy's source is replaced below, and
		// offset centres must be resolved against the source in its own frame.
		SkyCoordinates source = targetParameters.getSourceCoordinates();
		SkyCoordinates icrs = source.getICRSSkyCoordinates();
		copy.setSourceCoordinates(icrs);
		// The deep copy keeps the order and kinds of the fields, so index i names the same field
		// in both targets.
		for (int i = 0; i < copy.getFieldCount(); i++) {
			Field field = copy.getField(i);
			SkyCoordinates c = field.getCentre();
			// An offset centre is made absolute against the original source and converted to ICRS.
			SkyCoordinates position = (c.isOffsetCoordinates() ? c.getAbsoluteCoordinates(source) : c).getICRSSkyCoordinates();
			// An offset centre stays an offset, now measured from the ICRS source; an absolute
			// centre stays absolute.
			field.setCentre(c.isOffsetCoordinates() ? position.getOffsetCoordinates(icrs) : position);
			if (field instanceof Rectangle) {
				// the copy belongs to no goal, so it keeps the frequency its spacing refers to
				((Rectangle) field).setReferenceFrequency(((Rectangle) targetParameters.getField(i)).getObservingFrequency());
			}
		}
		return copy;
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
		// The event is fired after the bean is set, so listeners that read back see the new value.
		firePropertyChange("type", old, type);
	}

	public boolean isPointingPattern() {
		return TYPE_F_MULTIPLEPOINTS.equals(getType());
	}

	public boolean isRectanglePattern() {
		return TYPE_F_SINGLERECTANGLE.equals(getType());
	}

	public String getSourceName() {
		// An unset name reads as an empty string; gettrueSourceName gives null instead.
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
		// Reading fills in absolute coordinates at the origin when none are stored, which also
		// fires a sourceCoordinates change; gettrueSourceCoordinates reads without that.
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
		// As with the coordinates, an unset velocity is created, stored and announced on first
		// read.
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
		// The velocity is copied so the conversion leaves the stored velocity as it is.
		Velocity v = (Velocity) getSourceVelocity().deepCopy();
		if (Velocity.REFERENCESYSTEM_LSRK.equals(v.getReferenceSystem())) {
			// the Sun moves at 20 km/s towards the solar apex relative to the LSRK
			SkyCoordinates c = getSourceCoordinates().getICRSSkyCoordinates();
			double ra = Math.toRadians(c.getLongitude().getContentInDeg()), dec = Math.toRadians(c.getLatitude().getContentInDeg());
			// Cosine of the angle between source and apex; for a source at the apex it is 1, so an
			// LSRK velocity of 0 km/s becomes -20 km/s, and +20 km/s for the opposite direction.
			double cos = Math.sin(dec) * Math.sin(APEX_DEC) + Math.cos(dec) * Math.cos(APEX_DEC) * Math.cos(ra - APEX_RA);
			Speed speed = v.getCenterVelocity();
			// The speed is taken in km/s before the correction, so the result is in km/s whatever
			// unit it had.
			speed.setContentAndUnit(speed.getContentInUnits(Speed.UNIT_KM_S) - SOLAR_MOTION_KM_S * cos, Speed.UNIT_KM_S);
		}
		// heliocentric and barycentric velocities differ by less than 0.01 km/s; a topocentric
		// velocity is taken as it is, the observing date being unknown
		v.setReferenceSystem(Velocity.REFERENCESYSTEM_BAR);
		return v;
	}

	/** The solar motion relative to the LSRK: speed and apex (J2000, radians). */
	private static final double SOLAR_MOTION_KM_S = 20.0, APEX_RA = Math.toRadians(270.9596), APEX_DEC = Math.toRadians(30.0047);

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

	public void setNonSiderealMotion(boolean nonSiderealMotion) {
		boolean old = getNonSiderealMotion();
		getCastorObject().setNonSiderealMotion(nonSiderealMotion);
		firePropertyChange("nonSiderealMotion", old, nonSiderealMotion);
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

	public void setSolarSystemObject(String solarSystemObject) {
		String old = getSolarSystemObject();
		getCastorObject().setSolarSystemObject(solarSystemObject);
		firePropertyChange("solarSystemObject", old, solarSystemObject);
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

	/** Sets the ephemeris of a moving source (the text of an ephemeris file). */
	public void setSourceEphemeris(String sourceEphemeris) {
		String old = gettrueSourceEphemeris();
		getCastorObject().setSourceEphemeris(sourceEphemeris);
		firePropertyChange("sourceEphemeris", old, sourceEphemeris);
	}

	public ExpectedProperties getExpectedProperties() {
		return wrap(getCastorObject().getExpectedProperties());
	}

	/**
	 * @return the field at the given position
	 */
	public Field getField(int index) {
		// An index outside 0 to getFieldCount() - 1 throws IndexOutOfBoundsException.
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
		// Each bean is wrapped and fields of other kinds are skipped; every call builds a new
		// stream.
		return getCastorObject().getField().stream().map(b -> (Field) wrap(b)).filter(kind::isInstance).map(kind::cast);
	}

	/**
	 * Adds a pointing at the given offset from the source, making the field setup a set of
	 * pointings (a rectangle there was is dropped).
	 *
	 * @return the new pointing
	 */
	public SinglePoint addSinglePoint(SkyCoordinates offset) {
		// Switching to pointings clears every field; when already a pointing pattern the existing
		// points are kept.
		if (!isPointingPattern()) {
			getCastorObject().getField().clear();
			setType(TYPE_F_MULTIPLEPOINTS);
		}
		SinglePoint point = SinglePoint.createSinglePoint();
		point.setCentre(offset);
		getCastorObject().getField().add((FieldT) adopt(point));
		// A null old value marks the event as an addition.
		firePropertyChange("field", null, point);
		return point;
	}

	/**
	 * Removes a field of the setup.
	 *
	 * @return true if it was one of this target's fields
	 */
	public boolean removeField(Field field) {
		// Removal goes by the field's bean; the type is left unchanged even if no field remains.
		boolean removed = getCastorObject().getField().remove(field.getCastorObject());
		if (removed)
			firePropertyChange("field", field, null);
		return removed;
	}

	/**
	 * Makes the field setup one rectangle centred on the source (or a single pointing on the
	 * source), keeping the fields of that kind there already are.
	 */
	public void setFieldSetupType(String type) {
		// type must not be null; asking for the current type leaves the fields untouched.
		if (type.equals(getType()))
			return;
		getCastorObject().getField().clear();
		setType(type);
		// Any type other than TYPE_F_SINGLERECTANGLE gets a single point.
		Field field = TYPE_F_SINGLERECTANGLE.equals(type) ? Rectangle.createRectangle() : SinglePoint.createSinglePoint();
		getCastorObject().getField().add((FieldT) adopt(field));
		// The spacing is set after the rectangle is added to this target.
		if (field instanceof Rectangle)
			((Rectangle) field).setSpacingToNyquist();
		firePropertyChange("field", null, field);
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
	 * @return the centre of the field setup, an absolute position
	 */
	public SkyCoordinates getFieldCenterCoordinates() {
		Rectangle r = isRectanglePattern() ? getSingleRectangle() : null;
		// A rectangle centre may be an offset and is resolved against the source; with no
		// rectangle the source itself is the centre.
		return r != null ? r.getFieldCenterCoordinates().getAbsoluteCoordinates(getSourceCoordinates()) : getSourceCoordinates();
	}

	/**
	 * @return the pointings of the field setup: those of the mosaic of a rectangle, else the
	 *         centres of its fields
	 */
	public PointingPattern getPointingPattern() {
		Rectangle r = isRectanglePattern() ? getSingleRectangle() : null;
		// Only a mosaic rectangle yields several pointings; any other rectangle gives one pointing
		// at its centre.
		if (r != null && r.isMosaic())
			return new RectangleMosaic(r).getPointingPattern();
		PointingPattern pattern = PointingPattern.createPointingPattern();
		for (Field field : r != null ? new Field[] { r } : getFieldSinglePoint())
			pattern.addPhaseCenterCoordinates(field.getCentre().deepCopy());
		return pattern;
	}

	/**
	 * @return the number of pointings with the 12 m array
	 */
	public int getNumberOfPointings() {
		return getNumberOfPointings(Array.ARRAY_12M);
	}

	/**
	 * @return the number of pointings the field setup needs with the given array: the pointings
	 *         of the mosaic for a rectangle (one for a region), else the single points
	 */
	public Integer getNumberOfPointings(Array array) {
		Rectangle r = isRectanglePattern() ? getSingleRectangle() : null;
		// Without a rectangle only single points are counted, whatever the array.
		return r == null ? getFieldSinglePointCount() : RectangleAreaExpert.getInstance(r).getNumberOfPointings(array);
	}

	/**
	 * @return the frequency a single-frequency mosaic is set up for: the goal's representative
	 *         frequency in the sky frame
	 */
	public Frequency getSingleFrequency() {
		// A target outside a science goal, such as a copy from getPointingSourceInICRS, gets a new
		// frequency from createFrequency.
		ScienceGoal goal = getParent() instanceof ScienceGoal ? (ScienceGoal) getParent() : null;
		return goal == null ? Frequency.createFrequency() : goal.getRepresentativeFrequencyInSky();
	}
}
