package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * CalibrationSetupParameters: how the calibrators of a science goal are chosen.
 */
public class CalibrationSetupParameters extends BusinessObject {

	/** Selection: calibrators defined by the user. */
	public static final String SELECTION_USER = "user";

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected CalibrationSetupParameters(Object castorObject) {
		super(castorObject);
	}

	/**
	 * Sets how calibrators are chosen, one of the SELECTION_ values.
	 */
	public void setSelection(String selection) {
		throw new UnsupportedOperationException("gap");
	}

	public void addQuerySource(QuerySource querySource) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return true when the user defines the calibrators
	 */
	public boolean isUserDefinedCalibration() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return true when the system chooses the calibrators
	 */
	public boolean isSystemDefinedCalibration() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return true when the system chooses the calibrators, with a user-defined amplitude
	 *         calibrator
	 */
	public boolean isAmplitudeSpecificSystemDefinedCalibration() {
		throw new UnsupportedOperationException("gap");
	}
}
