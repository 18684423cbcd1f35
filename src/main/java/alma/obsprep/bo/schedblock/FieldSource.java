package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.FieldSourceT;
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

	public static FieldSource createFieldSource() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public FieldSource deepCopy() {
		throw new UnsupportedOperationException("gap");
	}

	public String getName() {
		throw new UnsupportedOperationException("gap");
	}

	public void setName(String name) {
		throw new UnsupportedOperationException("gap");
	}

	public String getSourceName() {
		throw new UnsupportedOperationException("gap");
	}

	public void setSourceName(String sourceName) {
		throw new UnsupportedOperationException("gap");
	}

	/** The source name as stored, without any default. */
	public String gettrueSourceName() {
		throw new UnsupportedOperationException("gap");
	}

	public SkyCoordinates getSourceCoordinates() {
		throw new UnsupportedOperationException("gap");
	}

	public void setSourceCoordinates(SkyCoordinates sourceCoordinates) {
		throw new UnsupportedOperationException("gap");
	}

	public Velocity getSourceVelocity() {
		throw new UnsupportedOperationException("gap");
	}

	public void setSourceVelocity(Velocity sourceVelocity) {
		throw new UnsupportedOperationException("gap");
	}

	public AngularVelocity getPMRA() {
		throw new UnsupportedOperationException("gap");
	}

	public void setPMRA(AngularVelocity pmRA) {
		throw new UnsupportedOperationException("gap");
	}

	public AngularVelocity getPMDec() {
		throw new UnsupportedOperationException("gap");
	}

	public void setPMDec(AngularVelocity pmDec) {
		throw new UnsupportedOperationException("gap");
	}

	public void setParallax(Angle parallax) {
		throw new UnsupportedOperationException("gap");
	}

	public boolean getNonSiderealMotion() {
		throw new UnsupportedOperationException("gap");
	}

	public void setNonSiderealMotion(boolean nonSiderealMotion) {
		throw new UnsupportedOperationException("gap");
	}

	public String getSolarSystemObject() {
		throw new UnsupportedOperationException("gap");
	}

	public void setSolarSystemObject(String solarSystemObject) {
		throw new UnsupportedOperationException("gap");
	}

	/** The name of the ephemeris of a moving source. */
	public String getSourceEphemeris() {
		throw new UnsupportedOperationException("gap");
	}

	public void setSourceEphemeris(String sourceEphemeris) {
		throw new UnsupportedOperationException("gap");
	}

	/** Tells whether this field source is a query for calibrators rather than a fixed source. */
	public boolean getIsQuery() {
		throw new UnsupportedOperationException("gap");
	}

	public FieldPattern getFieldPattern() {
		throw new UnsupportedOperationException("gap");
	}

	public void setFieldPattern(FieldPattern fieldPattern) {
		throw new UnsupportedOperationException("gap");
	}

	/** The number of pointings of the field pattern. */
	public int getNumberOfPointings() {
		throw new UnsupportedOperationException("gap");
	}

	public Reference[] getReference() {
		throw new UnsupportedOperationException("gap");
	}

	public Reference getReference(int index) {
		throw new UnsupportedOperationException("gap");
	}

	public int getReferenceCount() {
		throw new UnsupportedOperationException("gap");
	}

	public void addReference(Reference reference) {
		throw new UnsupportedOperationException("gap");
	}

	public SourceProperty getSourceProperty(int index) {
		throw new UnsupportedOperationException("gap");
	}

	public int getSourcePropertyCount() {
		throw new UnsupportedOperationException("gap");
	}

	public void addSourceProperty(SourceProperty sourceProperty) {
		throw new UnsupportedOperationException("gap");
	}
}
