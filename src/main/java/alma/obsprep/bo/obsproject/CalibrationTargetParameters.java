package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Velocity;

/**
 * CalibrationTargetParameters: a calibration source chosen by the user.
 */
public class CalibrationTargetParameters extends BusinessObject implements TargetWithIntent {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected CalibrationTargetParameters(Object castorObject) {
		super(castorObject);
	}

	@Override
	public ObsType getObsType() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return what the source calibrates, e.g. amplitude or bandpass
	 */
	public String getIntendedUse() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the source name as stored, without defaulting
	 */
	public String gettrueSourceName() {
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

	/**
	 * @return the source velocity as stored, or null
	 */
	public Velocity gettrueSourceVelocity() {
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
}
