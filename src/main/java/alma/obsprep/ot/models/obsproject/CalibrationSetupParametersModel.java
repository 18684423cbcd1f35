package alma.obsprep.ot.models.obsproject;

import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.services.experts.calibrators.CalibratorExpertModel;

/**
 * Model of the calibration setup of a goal: system-defined or user-defined calibration, and the
 * calibrator queries and fixed calibrators of the latter.
 */
public class CalibrationSetupParametersModel extends Model {

	/** Published with the list of calibrator table elements. */
	public static final FieldID CALIBRATOR_TABLE_ELEMENTS = new FieldID("CalibrationSetupParametersModel.calibratorTableElements");

	public CalibrationSetupParametersModel(Object document) {
		super(document);
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the model with which calibrator queries are edited
	 */
	public CalibratorExpertModel getCalibratorExpertModel() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the model with which fixed calibrators are edited
	 */
	public CalibrationTargetParametersModel getCalibrationTargetParametersModel() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Centres new calibrator searches on the position of the given target.
	 */
	public void setDefaultSearchPosition(TargetParameters target) {
		throw new UnsupportedOperationException("gap");
	}
}
