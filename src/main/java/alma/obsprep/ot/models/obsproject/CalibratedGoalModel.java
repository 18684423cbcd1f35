package alma.obsprep.ot.models.obsproject;

/**
 * A goal model that owns a model of the goal's calibration setup.
 */
public interface CalibratedGoalModel {

	/**
	 * Lets the goal's editors reach the model of its calibration setup.
	 */
	CalibrationSetupParametersModel getCalibrationSetupParametersModel();
}
