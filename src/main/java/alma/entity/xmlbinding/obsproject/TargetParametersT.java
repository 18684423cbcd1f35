/*
 * Describes one science target: its type and name, solar-system and ephemeris strings, a motion
 * flag, sky position, velocity, pmRA and pmDec, parallax, expected properties and its list of
 * fields. Each property is a plain getter and setter with no checks or derived values, so nothing
 * here keeps the motion flag consistent with the ephemeris or the coordinates. The field list is
 * typed to FieldT, so RectangleT and SinglePointT entries can share it, and it starts empty and is
 * shared by reference through its getter and setter.
 */
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.AngularVelocityT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.entity.xmlbinding.valuetypes.VelocityT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * TargetParametersT: Castor bean of one science target with its field setup.
 */
public class TargetParametersT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String sourceName;
	private String solarSystemObject;
	private String sourceEphemeris;
	/**
	 * Starts false and is read through getNonSiderealMotion, so an unset value reads the same as
	 * an explicit false.
	 */
	private boolean nonSiderealMotion;
	private SkyCoordinatesT sourceCoordinates;
	private VelocityT sourceVelocity;
	private AngularVelocityT pmRA;
	private AngularVelocityT pmDec;
	private AngleT parallax;
	private ExpectedPropertiesT expectedProperties;
	/**
	 * Empty rather than null when the object is built, but setField(null) replaces that, after
	 * which getField returns null.
	 */
	private List<FieldT> field = new ArrayList<>();

	public String getType() { return type; }

	public void setType(String type) { this.type = type; }

	public String getSourceName() { return sourceName; }

	public void setSourceName(String sourceName) { this.sourceName = sourceName; }

	public String getSolarSystemObject() { return solarSystemObject; }

	public void setSolarSystemObject(String solarSystemObject) { this.solarSystemObject = solarSystemObject; }

	public String getSourceEphemeris() { return sourceEphemeris; }

	public void setSourceEphemeris(String sourceEphemeris) { this.sourceEphemeris = sourceEphemeris; }

	public boolean getNonSiderealMotion() { return nonSiderealMotion; }

	public void setNonSiderealMotion(boolean nonSiderealMotion) { this.nonSiderealMotion = nonSiderealMotion; }

	public SkyCoordinatesT getSourceCoordinates() { return sourceCoordinates; }

	public void setSourceCoordinates(SkyCoordinatesT sourceCoordinates) { this.sourceCoordinates = sourceCoordinates; }

	public VelocityT getSourceVelocity() { return sourceVelocity; }

	public void setSourceVelocity(VelocityT sourceVelocity) { this.sourceVelocity = sourceVelocity; }

	public AngularVelocityT getPmRA() { return pmRA; }

	public void setPmRA(AngularVelocityT pmRA) { this.pmRA = pmRA; }

	public AngularVelocityT getPmDec() { return pmDec; }

	public void setPmDec(AngularVelocityT pmDec) { this.pmDec = pmDec; }

	public AngleT getParallax() { return parallax; }

	public void setParallax(AngleT parallax) { this.parallax = parallax; }

	public ExpectedPropertiesT getExpectedProperties() { return expectedProperties; }

	public void setExpectedProperties(ExpectedPropertiesT expectedProperties) { this.expectedProperties = expectedProperties; }

	public List<FieldT> getField() { return field; }

	public void setField(List<FieldT> field) { this.field = field; }
}
