package alma.obsprep.bo.obsproject;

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

	private static final String[] KNOWN_PROJECT_TYPES = { PROJECTTYPE_CONTINUUM, PROJECTTYPE_POLARIZATION,
			PROJECTTYPE_OTHER };

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected DataProcessingParameters(Object castorObject) {
		super(castorObject);
	}

	/**
	 * @return every project type the data model knows
	 */
	public static String[] getKnownProjectTypeList() {
		return KNOWN_PROJECT_TYPES;
	}

	public void setProjectType(String projectType) {
		throw new UnsupportedOperationException("gap");
	}

	public Angle getAngularResolution() {
		throw new UnsupportedOperationException("gap");
	}

	public Velocity getVelocityResolution() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the brightness temperature sensitivity goal
	 */
	public Temperature getTBSensitivityGoal() {
		throw new UnsupportedOperationException("gap");
	}

	public Sensitivity getRMSGoal() {
		throw new UnsupportedOperationException("gap");
	}
}
