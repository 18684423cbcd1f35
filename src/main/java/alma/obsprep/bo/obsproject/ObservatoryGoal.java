package alma.obsprep.bo.obsproject;

/**
 * ObservatoryGoal: a goal set by the observatory itself, e.g. a calibrator survey.
 */
public class ObservatoryGoal extends AbstractScienceGoal {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public ObservatoryGoal(alma.entity.xmlbinding.obsproject.ObservatoryGoalT castorObject) {
		super(castorObject);
	}

	/**
	 * @return a new goal set up as a calibrator survey
	 */
	public static ObservatoryGoal createCalibratorSurveyGoal() {
		ObservatoryGoal goal = new ObservatoryGoal(new alma.entity.xmlbinding.obsproject.ObservatoryGoalT());
		goal.initAsNew();
		// The name is set after initAsNew, on the initialised goal.
		goal.setName("Calibrator Survey");
		// A calibrator survey goal starts with a spectral setup of its own.
		goal.setSpectralSetupParameters(SpectralSetupParameters.createSpectralSetupParameters());
		goal.getCalibrationSetupParameters();
		return goal;
	}
}
