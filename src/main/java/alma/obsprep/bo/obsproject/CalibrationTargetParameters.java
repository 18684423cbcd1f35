package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.CalibrationTargetParametersT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.entity.xmlbinding.valuetypes.VelocityT;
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
	protected CalibrationTargetParameters(CalibrationTargetParametersT castorObject) {
		super(castorObject);
	}

	/**
	 * @return a new source of the given intended use, unnamed, at the origin of ICRS, at rest
	 */
	public static CalibrationTargetParameters createCalibrationTargetParameters(String intendedUse) {
		CalibrationTargetParameters ctp = new CalibrationTargetParameters(new CalibrationTargetParametersT());
		ctp.initAsNew();
		// The intended use and the velocity are put on the bean directly, without events. The
		// coordinates go through the setter and fire a change.
		ctp.getCastorObject().setIntendedUse(intendedUse);
		ctp.setSourceCoordinates(SkyCoordinates.createAbsoluteCoordinates());
		ctp.getCastorObject().setSourceVelocity((VelocityT) ctp.adopt(Velocity.createVelocity()));
		return ctp;
	}

	@Override
	public CalibrationTargetParametersT getCastorObject() {
		return (CalibrationTargetParametersT) super.getCastorObject();
	}

	@Override
	public ObsType getObsType() {
		// The type is derived from the intended use on every call, so a change of use changes it
		// at once.
		return ObsType.forIntendedUse(getIntendedUse());
	}

	/**
	 * @return what the source calibrates, e.g. amplitude or bandpass
	 */
	public String getIntendedUse() {
		return getCastorObject().getIntendedUse();
	}

	public void setIntendedUse(String intendedUse) {
		String old = getIntendedUse();
		getCastorObject().setIntendedUse(intendedUse);
		firePropertyChange("intendedUse", old, intendedUse);
	}

	public String getSourceName() {
		// Null becomes "" for display, and gettrueSourceName still tells an unset name apart.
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
		// The old value is taken as stored, so the event carries null rather than "" for an unset
		// name.
		String old = gettrueSourceName();
		getCastorObject().setSourceName(sourceName);
		firePropertyChange("sourceName", old, sourceName);
	}

	public SkyCoordinates getSourceCoordinates() {
		// Creating the default goes through the setter, so this getter can fire a
		// sourceCoordinates change.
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

	/**
	 * @return the source velocity as stored, or null
	 */
	public Velocity gettrueSourceVelocity() {
		return wrap(getCastorObject().getSourceVelocity());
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
}
