package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.editors.misc.UserEditRestrictionController;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.ot.gui.toplevel.ObsProjectChooserPdb;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.persistence.Apdm_to_BO;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.services.generator.refactored.StaleSBDetector;
import alma.obsprep.util.GUIUtilities;
import alma.obsprep.util.MiscUtils;
import alma.obsprep.util.SingleFileFilter;

import java.io.File;
import java.net.URL;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Reads a project file into the tool as its primary project: a file the user chooses (Open) or
 * finds on disk (Find), the file the project was last read from or saved to (Revert Project
 * from Disk), the standard library shipped with the tool, or a file used as the template of a
 * new project.
 */
public class Import extends OTAction {

	private static final long serialVersionUID = 1L;

	/** Where a project is read from. */
	public enum Source {
		FILE, FIND, REVERT, STANDARD_LIBRARY, TEMPLATE
	}

	/** The standard library, a resource of the tool. */
	public static final String STANDARD_LIBRARY = "config/OTStandardLibrary.aot";

	/** Preference that names the project file read last, for {@link MiscUtils#importLastProject()}. */
	public static final String LAST_PROJECT_FILE = "lastProjectFile";

	/** One filter for every showing, which the chooser then lists once (Save finds it there too). */
	private static final FileFilter AOT_FILES = new SingleFileFilter("aot", "OT import/export files");

	private static final DialogId DIALOG_DISCARD = new DialogId("ImportProject.DiscardChanges");

	private final ObservingToolGui gui;

	private final Source source;

	private ObsProjectChooserPdb.DefaultDialog finder;

	public Import(ObservingToolGui gui, Source source) {
		this.gui = gui;
		this.source = source;
		// the working data saved with a project reach these when it is read
		StaleSBDetector.getInstance();
		// Called for their effect only: the instances exist before any project is read.
		UserEditRestrictionController.getInstance();
		setPerformer(new Performer(this) {
			public void perform() {
				File file = askForFile();
				// Only the standard library is read without a file. The discard question comes
				// after the file is chosen, so cancelling the chooser never asks it.
				if ((file != null || source == Source.STANDARD_LIBRARY) && mayDropChanges())
					importProject(file);
			}
		});
	}

	/** @return the file to read, or null when there is none or the user cancelled */
	private File askForFile() {
		switch (source) {
		case STANDARD_LIBRARY:
			return null;
		case REVERT:
			File file = gui.primaryProjectCompartment().getFileLocation();
			// Reverting a project never read or saved just tells the user, and null then stops the
			// import.
			if (file == null)
				GUIUtilities.info(null, "The project has not been read from or saved to a file yet.");
			return file;
		case FIND:
			if (finder == null)
				finder = new ObsProjectChooserPdb.DefaultDialog(GuiFactory.getFactory());
			return finder.letUserChooseProject();
		default:
			JFileChooser chooser = GuiFactory.getFactory().giveFileChooser("aot");
			// The same filter object each time, so the chooser does not list it twice.
			chooser.setFileFilter(AOT_FILES);
			chooser.setDialogTitle(source == Source.TEMPLATE ? "Use Project as Template" : "Open Project");
			return chooser.showOpenDialog(gui.frame) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
		}
	}

	/** Records the file for {@link MiscUtils#importLastProject()}, at once, in the user's preferences. */
	private static void rememberLastProject(File file) {
		Preferences prefs = Preferences.userNodeForPackage(Import.class);
		prefs.put(LAST_PROJECT_FILE, file.getAbsolutePath());
		try {
			// Flushed at once so the path survives an abnormal exit. A failure is only logged; the
			// project still counts as read.
			prefs.flush();
		} catch (BackingStoreException e) {
			Log.logger(Import.class).warning("Cannot record the last project read: " + e.getMessage());
		}
	}

	/** @return true when the primary project has no unsaved changes or the user agrees to drop them */
	private boolean mayDropChanges() {
		// When there are no unsaved changes, no dialog is shown.
		return !gui.primaryProjectCompartment().isModified(gui.getPrimaryProject()) || GUIUtilities.confirm(DIALOG_DISCARD,
				source == Source.REVERT ? "Discard the changes made since the project was read or saved?"
						: "The current project has unsaved changes.\nDiscard them?");
	}

	/**
	 * Reads the project and makes it the primary project; tells the user why if it cannot be read.
	 * @param file the project file, or null for the standard library
	 */
	public void importProject(File file) {
		try {
			URL url = file == null ? MiscUtils.findResource(null, STANDARD_LIBRARY) : file.toURI().toURL();
			// A null URL here means the standard library resource was not found.
			if (url == null)
				throw new java.io.FileNotFoundException("The standard library " + STANDARD_LIBRARY + " is not installed");
			ObsProject project = ImpexFactory.getInstance().importObsProject(url);
			if (source == Source.TEMPLATE) {
				// A template gets new entity ids and a fresh stale-SB state, so the new project
				// shares no identity with the project in the file.
				project = Apdm_to_BO.renewEntityIds(project);
				StaleSBDetector.getInstance().resetSBFreshnessMap(project);
			}
			// Template and standard library get no file location, so Revert has nothing to reread
			// and they are not remembered as the last project.
			File location = source == Source.TEMPLATE || file == null ? null : file;
			gui.setPrimaryProject(project, location, false);
			gui.getEditors().modelFor(ObsProject.class).setDocument(project);
			gui.primaryProjectCompartment().resetInitialObsProject(project);
			gui.setProgressText("Project read from " + (file == null ? "the standard library" : file));
			if (location != null)
				rememberLastProject(location);
			ActionLog.performed("Read", project, "from", url);
		} catch (Exception e) {
			GUIUtilities.error(null, "Could not read the project " + (file == null ? STANDARD_LIBRARY : file) + ":\n" + e.getMessage(), e);
		}
	}
}
