package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.AbstractScienceGoal;

/**
 * Gives {@link WizardPerformer} the science goals and the user's answers, and shows its errors.
 */
public interface WizardInteractor {

	/**
	 * @return true if scheduling blocks generated before may be replaced
	 */
	boolean confirmOverwrite();

	boolean requestConfirmation(String message);

	boolean shouldScienceGoalKnowItGotGenerated();

	/**
	 * @return the science goals to generate scheduling blocks for
	 */
	AbstractScienceGoal[] getScienceGoals();

	/**
	 * The exception may be null.
	 */
	void error(String message, Exception exception);

	void busy(boolean isBusy);
}
