/*
 * Holds an observatory goal as its document and passes the goal's calibration setup parameters to
 * one registered submodel, which is reached through getCalibrationSetupParametersModel.
 */
package alma.obsprep.ot.models.obsproject;

import alma.obsprep.bo.obsproject.ObservatoryGoal;
import alma.obsprep.guiutil.mvc.Model;

/**
 * Model of an observatory (calibration) goal, of which its calibration setup is edited.
 */
public class ObservatoryGoalModel extends Model implements CalibratedGoalModel {

	private final CalibrationSetupParametersModel calibrationModel = new CalibrationSetupParametersModel(null);

	public ObservatoryGoalModel(Object document) {
		super(document);
		registerSubModel(calibrationModel);
	}

	@Override
	public CalibrationSetupParametersModel getCalibrationSetupParametersModel() {
		return calibrationModel;
	}

	@Override
	public void setDocument(Object document) {
		this.document = document;
		// Any document that is not an ObservatoryGoal, null included, leaves the calibration
		// submodel without a document, and nothing is published here.
		calibrationModel.setDocument(document instanceof ObservatoryGoal ? ((ObservatoryGoal) document).getCalibrationSetupParameters() : null);
	}
}
