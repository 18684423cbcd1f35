/*
 * Describes one calibration source: its intended use, a source name or a solar-system object, a
 * flag for non-sidereal motion, and its sky coordinates and velocity as value-type beans.
 */
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.entity.xmlbinding.valuetypes.VelocityT;

import java.io.Serializable;

/**
 * CalibrationTargetParametersT: Castor bean of a calibration source fixed by the user.
 */
public class CalibrationTargetParametersT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String intendedUse;

	private String sourceName;

	/**
	 * Kept apart from sourceName; the bean holds both strings and leaves any choice between them
	 * to its readers.
	 */
	private String solarSystemObject;

	/**
	 * Primitive, so an unset flag reads false; the coordinates and velocity below are references
	 * and start null.
	 */
	private boolean nonSiderealMotion;

	private SkyCoordinatesT sourceCoordinates;

	private VelocityT sourceVelocity;

	public String getIntendedUse() { return intendedUse; }

	public void setIntendedUse(String intendedUse) { this.intendedUse = intendedUse; }

	public String getSourceName() { return sourceName; }

	public void setSourceName(String sourceName) { this.sourceName = sourceName; }

	public String getSolarSystemObject() { return solarSystemObject; }

	public void setSolarSystemObject(String solarSystemObject) { this.solarSystemObject = solarSystemObject; }

	public boolean getNonSiderealMotion() { return nonSiderealMotion; }

	public void setNonSiderealMotion(boolean nonSiderealMotion) { this.nonSiderealMotion = nonSiderealMotion; }

	public SkyCoordinatesT getSourceCoordinates() { return sourceCoordinates; }

	public void setSourceCoordinates(SkyCoordinatesT sourceCoordinates) { this.sourceCoordinates = sourceCoordinates; }

	public VelocityT getSourceVelocity() { return sourceVelocity; }

	public void setSourceVelocity(VelocityT sourceVelocity) { this.sourceVelocity = sourceVelocity; }
}
