/*
 * Describes one field source: its names and coordinates, velocity, two angular-velocity values and
 * parallax, solar-system and ephemeris options, an optional query, a field pattern, and lists of
 * reference positions and source properties. All members are plain accessors over private fields
 * with no validation linking them, so for example isQuery and querySource can be set independently
 * of each other.
 */
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.AngularVelocityT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.entity.xmlbinding.valuetypes.VelocityT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Castor bean of a field source.
 */
public class FieldSourceT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Held alongside isQuery; neither setter updates the other, so a caller can end up with a
	 * query object while isQuery is false, or the reverse.
	 */
	private QuerySourceT querySource;

	private String entityPartId;

	private String name;

	private String sourceName;

	private SkyCoordinatesT sourceCoordinates;

	private VelocityT sourceVelocity;

	/**
	 * PMRA and PMDec are two independent nullable AngularVelocityT references; setting one never
	 * touches the other.
	 */
	private AngularVelocityT PMRA;

	private AngularVelocityT PMDec;

	private AngleT parallax;

	/**
	 * Primitive boolean that reads false until set; solarSystemObject and sourceEphemeris are kept
	 * whatever its value.
	 */
	private boolean nonSiderealMotion;

	private String solarSystemObject;

	private String sourceEphemeris;

	private boolean isQuery;

	/**
	 * Typed as the abstract FieldPatternT, so reaching subclass-only fields such as
	 * patternCenterCoordinates needs a cast to the concrete type.
	 */
	private FieldPatternT fieldPattern;

	/**
	 * Both lists start empty, so a source with no reference positions or properties returns an
	 * empty list rather than null; the getters return the live lists.
	 */
	private List<ReferenceT> reference = new ArrayList<>();

	private List<SourcePropertyT> sourceProperty = new ArrayList<>();

	public String getEntityPartId() {
		return entityPartId;
	}

	public void setEntityPartId(String entityPartId) {
		this.entityPartId = entityPartId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public SkyCoordinatesT getSourceCoordinates() {
		return sourceCoordinates;
	}

	public void setSourceCoordinates(SkyCoordinatesT sourceCoordinates) {
		this.sourceCoordinates = sourceCoordinates;
	}

	public VelocityT getSourceVelocity() {
		return sourceVelocity;
	}

	public void setSourceVelocity(VelocityT sourceVelocity) {
		this.sourceVelocity = sourceVelocity;
	}

	public AngularVelocityT getPMRA() {
		return PMRA;
	}

	public void setPMRA(AngularVelocityT PMRA) {
		this.PMRA = PMRA;
	}

	public AngularVelocityT getPMDec() {
		return PMDec;
	}

	public void setPMDec(AngularVelocityT PMDec) {
		this.PMDec = PMDec;
	}

	public AngleT getParallax() {
		return parallax;
	}

	public void setParallax(AngleT parallax) {
		this.parallax = parallax;
	}

	public boolean getNonSiderealMotion() {
		return nonSiderealMotion;
	}

	public void setNonSiderealMotion(boolean nonSiderealMotion) {
		this.nonSiderealMotion = nonSiderealMotion;
	}

	public String getSolarSystemObject() {
		return solarSystemObject;
	}

	public void setSolarSystemObject(String solarSystemObject) {
		this.solarSystemObject = solarSystemObject;
	}

	public String getSourceEphemeris() {
		return sourceEphemeris;
	}

	public void setSourceEphemeris(String sourceEphemeris) {
		this.sourceEphemeris = sourceEphemeris;
	}

	public boolean getIsQuery() {
		return isQuery;
	}

	public void setIsQuery(boolean isQuery) {
		this.isQuery = isQuery;
	}

	public FieldPatternT getFieldPattern() {
		return fieldPattern;
	}

	public void setFieldPattern(FieldPatternT fieldPattern) {
		this.fieldPattern = fieldPattern;
	}

	public List<ReferenceT> getReference() {
		return reference;
	}

	/**
	 * Stores the given list object itself; null is accepted and later returned by getReference.
	 */
	public void setReference(List<ReferenceT> reference) {
		this.reference = reference;
	}

	public List<SourcePropertyT> getSourceProperty() {
		return sourceProperty;
	}

	public void setSourceProperty(List<SourcePropertyT> sourceProperty) {
		this.sourceProperty = sourceProperty;
	}

	public QuerySourceT getQuerySource() {
		return querySource;
	}

	public void setQuerySource(QuerySourceT querySource) {
		this.querySource = querySource;
	}
}
