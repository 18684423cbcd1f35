/*
 * Holds the data-processing goals of an ObsUnitSet on a DataProcessingParametersT bean. A new
 * instance from createDataProcessingParameters gets its goals through initAsNew: zero angular
 * resolution in arcsec, a default velocity, a zero brightness-temperature goal in K and a zero rms
 * goal in mJy. The four getters then have a stored bean to wrap on a fresh object. The project
 * type is set freely, while getKnownProjectTypeList offers the three known names.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.DataProcessingParametersT;
import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.SensitivityT;
import alma.entity.xmlbinding.valuetypes.TemperatureT;
import alma.entity.xmlbinding.valuetypes.VelocityT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Angle;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Temperature;
import alma.valuetypes.Velocity;

/**
 * DataProcessingParameters: the goals of the data processing of an ObsUnitSet.
 */
public class DataProcessingParameters extends BusinessObject {

	public static final String PROJECTTYPE_CONTINUUM = "Continuum";
	public static final String PROJECTTYPE_POLARIZATION = "Polarization";
	public static final String PROJECTTYPE_OTHER = "Other";

	/**
	 * The same array is handed out on every call to getKnownProjectTypeList, so callers must treat
	 * it as read-only.
	 */
	private static final String[] KNOWN_PROJECT_TYPES = { PROJECTTYPE_CONTINUUM, PROJECTTYPE_POLARIZATION,
			PROJECTTYPE_OTHER };

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public DataProcessingParameters(DataProcessingParametersT castorObject) {
		super(castorObject);
	}

	/** @return new parameters whose goals are all zero */
	public static DataProcessingParameters createDataProcessingParameters() {
		DataProcessingParameters dpp = new DataProcessingParameters(new DataProcessingParametersT());
		dpp.initAsNew();
		return dpp;
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		DataProcessingParametersT bean = getCastorObject();
		bean.setAngularResolution((AngleT) adopt(Angle.createAngle(0, Angle.UNIT_ARCSEC)));
		// Unlike the other goals, no value or unit is given here; Velocity.createVelocity supplies
		// the default.
		bean.setVelocityResolution((VelocityT) adopt(Velocity.createVelocity()));
		bean.setTbSensitivityGoal((TemperatureT) adopt(Temperature.createTemperature(0, Temperature.UNIT_K)));
		bean.setRmsGoal((SensitivityT) adopt(Sensitivity.createSensitivity(0, Sensitivity.UNIT_MJY)));
	}

	@Override
	public DataProcessingParametersT getCastorObject() {
		return (DataProcessingParametersT) super.getCastorObject();
	}

	/**
	 * @return the project types the data model knows
	 */
	public static String[] getKnownProjectTypeList() {
		return KNOWN_PROJECT_TYPES;
	}

	public void setProjectType(String projectType) {
		// Read before the setter so the change event carries both values; the new type is stored
		// without being checked against the known list.
		String old = getCastorObject().getProjectType();
		getCastorObject().setProjectType(projectType);
		firePropertyChange("projectType", old, projectType);
	}

	public Angle getAngularResolution() {
		return wrap(getCastorObject().getAngularResolution());
	}

	public Velocity getVelocityResolution() {
		return wrap(getCastorObject().getVelocityResolution());
	}

	public Temperature getTBSensitivityGoal() {
		return wrap(getCastorObject().getTbSensitivityGoal());
	}

	public Sensitivity getRMSGoal() {
		return wrap(getCastorObject().getRmsGoal());
	}
}
