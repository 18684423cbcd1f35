package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.widgets.IndeterminateProgressMonitor;
import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.actions.OTActions;
import alma.obsprep.ot.project.ProjectTreePanels;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.util.job.AbstractJob;

import java.io.File;
import java.util.Collection;

import javax.swing.JFrame;

/**
 * ObservingToolGui.
 */
public class ObservingToolGui implements PreferencesReadWrite {

	/**
	 * The main window; null until the GUI has been built.
	 */
	public JFrame frame;

	/**
	 * The preferences dialog of the main window.
	 */
	public PreferencesDialog dlgPreferences;

	public ObservingToolGui(ObservingToolController controller) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the compartment of the project the user is working on
	 */
	public ProjectCompartment activeProjectCompartment() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the compartment of the primary project
	 */
	public ProjectCompartment primaryProjectCompartment() {
		throw new UnsupportedOperationException("gap");
	}

	public ObsProject getActiveProject() {
		throw new UnsupportedOperationException("gap");
	}

	public ObsProject getPrimaryProject() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Makes the project the primary project and shows it.
	 * @param fileLocation the file the project belongs to, or null
	 * @param isStoredVersion true when the project is the version just stored on the server
	 */
	public void setPrimaryProject(ObsProject project, File fileLocation, boolean isStoredVersion) {
		throw new UnsupportedOperationException("gap");
	}

	public EditorManager getEditorManager() {
		throw new UnsupportedOperationException("gap");
	}

	public EditorManager getEditors() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the problem list the validation of the project reports into
	 */
	public ProblemListModel getProblemModel(ObsProject project) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Appends a warning or error to the logging panel.
	 */
	public void addLoggingMessage(String message) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Adds a foldable message to the information panel.
	 */
	public void addInformationMessage(String title, String description) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Shows a short note in the status line.
	 */
	public void setProgressText(String text) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Opens or closes the progress monitor of the main window.
	 * @return the monitor that is open, or null once it is closed
	 */
	public IndeterminateProgressMonitor showProgressMonitor(boolean show, String message) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return a job that builds the main window without showing it
	 */
	public AbstractJob jobBuildGui() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return a job that shows the main window
	 */
	public AbstractJob jobStart() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return a job that closes the main window and releases its resources
	 */
	public AbstractJob jobStop() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return a job that stores the current layout in the perspective repository
	 */
	public AbstractJob jobSaveCurrentPerspective() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sets the title of the main window from the primary project.
	 */
	public void makeFrameTitle() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public void readPreferences(ObsToolUserPrefs prefs) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public void writePreferences(ObsToolUserPrefs prefs) {
		throw new UnsupportedOperationException("gap");
	}

	public void showAboutBox() {
		throw new UnsupportedOperationException("gap");
	}

	public void showReleaseNotes() {
		throw new UnsupportedOperationException("gap");
	}

	public void showHelpCookbook() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Shows the cookbook at the given node.
	 */
	public void showHelpCookbook(String nodeName) {
		throw new UnsupportedOperationException("gap");
	}

	public void showHelpReferenceManual() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Shows the reference manual at the given node.
	 */
	public void showHelpReferenceManual(String nodeName) {
		throw new UnsupportedOperationException("gap");
	}

	public void showHelpUserManual() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Shows the user manual at the given node.
	 */
	public void showHelpUserManual(String nodeName) {
		throw new UnsupportedOperationException("gap");
	}

	public void showHelpQuickStartGuide() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Shows the quick start guide at the given node.
	 */
	public void showHelpQuickStartGuide(String nodeName) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The part of the main window that shows one project: its trees, its actions, and the file it
	 * was read from or saved to.
	 */
	public static class ProjectCompartment {

		/**
		 * The file the project was last read from or saved to; null for a project never saved.
		 */
		private File fileLocation;

		public File getFileLocation() {
			return fileLocation;
		}

		public void setFileLocation(File fileLocation) {
			this.fileLocation = fileLocation;
		}

		public ProjectTreePanels getProjectTreePanels() {
			throw new UnsupportedOperationException("gap");
		}

		public OTActions.ProjectTiedActions getProjectTiedActions() {
			throw new UnsupportedOperationException("gap");
		}

		/**
		 * Records the project as the unmodified state to compare later edits with.
		 */
		public void resetInitialObsProject(ObsProject project) {
			throw new UnsupportedOperationException("gap");
		}
	}

	/**
	 * Knows the editors of the main window and the models they show.
	 */
	public static class EditorManager {

		/**
		 * @param typeOrDocument a business object class, or a business object
		 * @return the model that edits objects of that class, or edits that object
		 */
		public Model modelFor(Object typeOrDocument) {
			throw new UnsupportedOperationException("gap");
		}

		public Collection<Editor> getAllEditors() {
			throw new UnsupportedOperationException("gap");
		}
	}

	/**
	 * The preferences dialog, with one tab per group of settings.
	 */
	public static class PreferencesDialog {

		/**
		 * Shows the dialog with the named tab selected.
		 */
		public void show(String tabName) {
			throw new UnsupportedOperationException("gap");
		}
	}
}
