package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.services.submission.RemoteProgressListener;

/**
 * Gives {@link StorePerformer} the project and the user's answers, and shows its progress.
 */
public interface StoreInteractor {

	/**
	 * Reports a failure of the store operation to the user.
	 */
	void error(Exception exception);

	/**
	 * @return a copy of the project to store as a new one
	 */
	ObsProject duplicate(ObsProject currentProject);

	void info(String title);

	/**
	 * Tells the user that the project has been submitted.
	 */
	void info(ObsProject project);

	boolean isProjectToBeStoredAsNew();

	boolean isValidationSkippable();

	boolean confirmAsNew();

	ProjectRepository.StoreVariant getVariant();

	boolean confirmSubmit(boolean disclaimer, boolean isDdt);

	boolean confirmSubmitAsNonPI(boolean isDdt);

	boolean confirmSubmitToNewerCycle(String cycleOld, boolean previouslySubmitted);

	boolean confirmSubmitForceUpdate();

	boolean confirmResubmit();

	/**
	 * The project that the store operation works on.
	 */
	ObsProject getObsProject();

	/**
	 * Reports the step the store operation has reached.
	 * @param state "preparing", "finished", or the name of the current step
	 */
	void busy(boolean isBusy, String state);

	/**
	 * Shows the project as it came back from the server.
	 */
	void displayAfterStore(ObsProject obsProject);

	/**
	 * Called after the server has stored the project, to save it locally as well.
	 */
	void saveProjectAfterStore();

	/**
	 * Receives the progress of the remote store operation.
	 */
	RemoteProgressListener getProgressListener();
}
