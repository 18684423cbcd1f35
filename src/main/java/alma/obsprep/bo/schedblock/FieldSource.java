/*
 * Wraps the generated field source bean so that the source a target points at can be read and
 * edited through typed values. Each setter reads the stored value, writes the new one into the
 * bean through adopt, then fires a property event with both values. List members (references and
 * source properties) are only appended, and their events have a null old value. A new source comes
 * from createFieldSource, which runs initAsNew so that the coordinate, velocity, motion and
 * parallax values exist from the start. The query flag follows setQuerySource, and the pointing
 * count defers to the field pattern.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.FieldPatternT;
import alma.entity.xmlbinding.schedblock.FieldSourceT;
import alma.entity.xmlbinding.schedblock.QuerySourceT;
import alma.entity.xmlbinding.schedblock.ReferenceT;
import alma.entity.xmlbinding.schedblock.SourcePropertyT;
import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.AngularVelocityT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.entity.xmlbinding.valuetypes.VelocityT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Angle;
import alma.valuetypes.AngularVelocity;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Velocity;

/**
 * A field source: the source a target points at (name, coordinates, velocity, motion, properties)
 * and the field pattern observed around it.
 */
public class FieldSource extends BusinessObject {

	public FieldSource(FieldSourceT castorObject) {
		super(castorObject);
	}

	@Override
	public FieldSourceT getCastorObject() {
		return (FieldSourceT) super.getCastorObject();
	}

	/** A new field source has coordinates, a velocity, zero proper motion and zero parallax. */
	@Override
	protected void initAsNew() {
		// The base defaults are set before the source-specific values are filled in.
		super.initAsNew();
		FieldSourceT bean = getCastorObject();
		bean.setSourceCoordinates((SkyCoordinatesT) adopt(SkyCoordinates.createSkyCoordinates()));
		bean.setSourceVelocity((VelocityT) adopt(Velocity.createVelocity()));
		// Each proper motion gets its own new object, so RA and Dec never share one value.
		bean.setPMRA((AngularVelocityT) adopt(Parts.zero(new AngularVelocity(new AngularVelocityT()))));
		bean.setPMDec((AngularVelocityT) adopt(Parts.zero(new AngularVelocity(new AngularVelocityT()))));
		bean.setParallax((AngleT) adopt(Angle.createAngle()));
	}

	public static FieldSource createFieldSource() {
		FieldSource fieldSource = new FieldSource(new FieldSourceT());
		fieldSource.initAsNew();
		return fieldSource;
	}

	@Override
	public FieldSource deepCopy() {
		// Narrows the copy's type to FieldSource so callers need no cast; the copy itself is made
		// by the base class.
		return (FieldSource) super.deepCopy();
	}

	public String getName() {
		return getCastorObject().getName();
	}

	public void setName(String name) {
		String old = getCastorObject().getName();
		getCastorObject().setName(name);
		firePropertyChange("name", old, name);
	}

	public String getSourceName() {
		// Unlike gettrueSourceName, a null stored name yields an empty string, so callers can use
		// the result without a null check.
		String sourceName = gettrueSourceName();
		return sourceName == null ? "" : sourceName;
	}

	public void setSourceName(String sourceName) {
		String old = getCastorObject().getSourceName();
		getCastorObject().setSourceName(sourceName);
		firePropertyChange("sourceName", old, sourceName);
	}

	/** The source name as stored, without any default. */
	public String gettrueSourceName() {
		return getCastorObject().getSourceName();
	}

	public SkyCoordinates getSourceCoordinates() {
		return wrap(getCastorObject().getSourceCoordinates());
	}

	public void setSourceCoordinates(SkyCoordinates sourceCoordinates) {
		SkyCoordinates old = wrap(getCastorObject().getSourceCoordinates());
		getCastorObject().setSourceCoordinates((SkyCoordinatesT) adopt(sourceCoordinates));
		firePropertyChange("sourceCoordinates", old, sourceCoordinates);
	}

	public Velocity getSourceVelocity() {
		return wrap(getCastorObject().getSourceVelocity());
	}

	public void setSourceVelocity(Velocity sourceVelocity) {
		Velocity old = wrap(getCastorObject().getSourceVelocity());
		getCastorObject().setSourceVelocity((VelocityT) adopt(sourceVelocity));
		firePropertyChange("sourceVelocity", old, sourceVelocity);
	}

	public AngularVelocity getPMRA() {
		return wrap(getCastorObject().getPMRA());
	}

	public void setPMRA(AngularVelocity pmRA) {
		// Reading through getPMRA gives the same wrapped stored value as the direct wrap used in
		// the other setters.
		AngularVelocity old = getPMRA();
		getCastorObject().setPMRA((AngularVelocityT) adopt(pmRA));
		firePropertyChange("PMRA", old, pmRA);
	}

	public AngularVelocity getPMDec() {
		return wrap(getCastorObject().getPMDec());
	}

	public void setPMDec(AngularVelocity pmDec) {
		AngularVelocity old = getPMDec();
		getCastorObject().setPMDec((AngularVelocityT) adopt(pmDec));
		firePropertyChange("PMDec", old, pmDec);
	}

	public void setParallax(Angle parallax) {
		Angle old = wrap(getCastorObject().getParallax());
		getCastorObject().setParallax((AngleT) adopt(parallax));
		firePropertyChange("parallax", old, parallax);
	}

	public boolean getNonSiderealMotion() {
		return getCastorObject().getNonSiderealMotion();
	}

	public void setNonSiderealMotion(boolean nonSiderealMotion) {
		// The old flag is read before the write so the event carries the prior state.
		boolean old = getCastorObject().getNonSiderealMotion();
		getCastorObject().setNonSiderealMotion(nonSiderealMotion);
		firePropertyChange("nonSiderealMotion", old, nonSiderealMotion);
	}

	public String getSolarSystemObject() {
		return getCastorObject().getSolarSystemObject();
	}

	public void setSolarSystemObject(String solarSystemObject) {
		String old = getCastorObject().getSolarSystemObject();
		getCastorObject().setSolarSystemObject(solarSystemObject);
		firePropertyChange("solarSystemObject", old, solarSystemObject);
	}

	/** The name of the ephemeris of a moving source. */
	public String getSourceEphemeris() {
		return getCastorObject().getSourceEphemeris();
	}

	public void setSourceEphemeris(String sourceEphemeris) {
		String old = getCastorObject().getSourceEphemeris();
		getCastorObject().setSourceEphemeris(sourceEphemeris);
		firePropertyChange("sourceEphemeris", old, sourceEphemeris);
	}

	/** Tells whether this field source is a query for calibrators rather than a fixed source. */
	public boolean getIsQuery() {
		// Read straight from the bean; setQuerySource keeps it in step with whether a query is
		// held.
		return getCastorObject().getIsQuery();
	}

	public FieldPattern getFieldPattern() {
		return wrap(getCastorObject().getFieldPattern());
	}

	public void setFieldPattern(FieldPattern fieldPattern) {
		FieldPattern old = wrap(getCastorObject().getFieldPattern());
		getCastorObject().setFieldPattern((FieldPatternT) adopt(fieldPattern));
		firePropertyChange("fieldPattern", old, fieldPattern);
	}

	/** The number of pointings of the field pattern. */
	public int getNumberOfPointings() {
		FieldPattern pattern = getFieldPattern();
		// A source without a pattern counts as one pointing, the same as a pattern scanned around
		// a single position; a pointing pattern with three phase centres gives 3, and one with
		// none gives 1.
		return pattern == null ? 1 : pattern.getNumberOfPointings();
	}

	/** The calibrator query of a field source that is a query, else null. */
	public QuerySource getQuerySource() {
		return wrap(getCastorObject().getQuerySource());
	}

	/** Makes this field source a query for calibrators. */
	public void setQuerySource(QuerySource querySource) {
		QuerySource old = getQuerySource();
		getCastorObject().setQuerySource((QuerySourceT) adopt(querySource));
		// Set after the query is stored, so the flag is true exactly when a non-null query was
		// passed; passing null sets it false.
		getCastorObject().setIsQuery(querySource != null);
		// Only the query change is reported; the flag change fires no event of its own.
		firePropertyChange("querySource", old, querySource);
	}

	public Reference[] getReference() {
		// Builds a new array on each call, so changing the array does not change the stored list;
		// use addReference to add.
		return getCastorObject().getReference().stream().map(b -> (Reference) wrap(b)).toArray(Reference[]::new);
	}

	public Reference getReference(int index) {
		// The index goes to the bean's list unchecked, so it must lie between zero and
		// getReferenceCount() minus one.
		return wrap(getCastorObject().getReference().get(index));
	}

	public int getReferenceCount() {
		return getCastorObject().getReference().size();
	}

	public void addReference(Reference reference) {
		// Appends without any duplicate check, and the event has a null old value since nothing is
		// replaced.
		getCastorObject().getReference().add((ReferenceT) adopt(reference));
		firePropertyChange("reference", null, reference);
	}

	public SourceProperty getSourceProperty(int index) {
		// The same index range rule applies here, bounded by getSourcePropertyCount().
		return wrap(getCastorObject().getSourceProperty().get(index));
	}

	public int getSourcePropertyCount() {
		return getCastorObject().getSourceProperty().size();
	}

	public void addSourceProperty(SourceProperty sourceProperty) {
		// Appended at the end, like references, with a null old value in the event.
		getCastorObject().getSourceProperty().add((SourcePropertyT) adopt(sourceProperty));
		firePropertyChange("sourceProperty", null, sourceProperty);
	}
}
