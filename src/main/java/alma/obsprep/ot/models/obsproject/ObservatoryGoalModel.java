package alma.obsprep.ot.models.obsproject;

import alma.obsprep.guiutil.mvc.Model;

/**
 * Model of an observatory (calibration) goal.
 */
public class ObservatoryGoalModel extends Model implements CalibratedGoalModel {

	public ObservatoryGoalModel(Object document) {
		super(document);
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public CalibrationSetupParametersModel getCalibrationSetupParametersModel() {
		throw new UnsupportedOperationException("gap");
	}
}
