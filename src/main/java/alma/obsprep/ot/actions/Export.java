package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.guiutil.events.Event;
import alma.obsprep.guiutil.events.EventManager;
import alma.obsprep.guiutil.events.EventReceiver;
import alma.obsprep.guiutil.events.EventTypes;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.ot.persistence.ProjectResetListener;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService;
import alma.obsprep.services.network.roledirectory.RoleDirectoryServiceHelper;
import alma.obsprep.util.FileUtilities;
import alma.obsprep.util.GUIUtilities;
import alma.obsprep.util.SingleFileFilter;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class Export extends OTAction
		implements ExportInteractor, EventReceiver, ProjectResetListener,
			RoleDirectoryService.UserAuthenticatesListener{

	/**
	 * Identifies the overwrite confirmation shown when the chosen file already exists.
	 */
	private static DialogId DIALOG_OVERWRITE_FILE = new DialogId("ExportProject.OverwriteFile");

	/**
	 * Supplies the primary project and its compartment, which holds the saved file location.
	 */
	private ObservingToolGui gui;

	private JFileChooser chooser;

        /**
         * When true, the chooser is shown even if the project already has a saved location.
         */
        private final boolean isSaveAs;

	/**
	 * Subscribes to node-selection events, project resets and user authentication, so the enabled
	 * state is re-evaluated after each of them.
	 */
	public Export(ObservingToolGui gui, boolean isSaveAs) {
		this.gui = gui;
		this.isSaveAs = isSaveAs;
		setPerformer(new ExportPerformer(this));
		EventManager.subscribeByType(EventTypes.NODESELECTED, this);
		setEnabled(true);
		ImpexFactory.getInstance().addProjectImportListener(this);
		RoleDirectoryService.addUserAuthenticatesListener(this);
	}

	/**
	 * Created lazily on the first save-as; the aot filter is added only if the chooser has no
	 * filter with that description, which avoids duplicates.
	 */
	private void createFileChooser() {
		chooser = GuiFactory.getFactory().giveFileChooser("aot");
		boolean hasOTFileFilter = false;
		FileFilter[] choosableFileFilters = chooser.getChoosableFileFilters();
		for (FileFilter filter : choosableFileFilters) {
			if ("OT import/export files".equals(filter.getDescription())) {
				hasOTFileFilter = true;
			}
		}
		if (!hasOTFileFilter) {
			chooser.setFileFilter(new SingleFileFilter("aot", "OT import/export files"));
		}
	}

	@Override
	public boolean isEnabled() {
		ObsProject primaryProject;
		try {
			// A NullPointerException while fetching the project leaves the action enabled.
			primaryProject = gui.getPrimaryProject();
		} catch (NullPointerException ex) {
			return true;
		}

		// Contact scientists may only save the project if they are also P2G.
		return !RoleDirectoryServiceHelper.isContactScientist(primaryProject)
				|| RoleDirectoryServiceHelper.isUserP2G();
	}

	// Re-evaluate the enabled state whenever a node is selected
	public void receiveEvent(Event event) {
		setEnabled(isEnabled());
	}

	/**
	 * A plain save reuses the location from the last save, falling back to the chooser when none
	 * is recorded.
	 */
	public File getExportPathname() {
		if (!this.isSaveAs) {
			File fileLocation = this.gui.primaryProjectCompartment().getFileLocation();
			if (fileLocation != null) {
				return fileLocation;
			}
		}
		return getExportPathnameFromFileChooser();
	}

	private File getExportPathnameFromFileChooser() {
		if (chooser==null) createFileChooser();
		chooser.setDialogTitle("Save As...");
		int result = chooser.showSaveDialog(null);
		// Cancelling the dialog returns null, which ExportPerformer treats as "do nothing".
		if (result != JFileChooser.APPROVE_OPTION) return null;
		File file = chooser.getSelectedFile();
		String ext = FileUtilities.getExtension(file);
		final String OTaotExt = ".aot";	
		String reqExt = null;
		// first, we get what would be the required extension, if we have one
		if ( ext == null ) {
			// A file with no extension
			reqExt = OTaotExt; // we append it
		} else if ( ext.length() == 0 ) {
			// A file that ends with '.'
			reqExt = OTaotExt.substring(1);	// we append what's after the dot only
		} else if ( ext.equals(OTaotExt.substring(1) )) {
			// with ext == "aot"
			reqExt = ""; // already exists, we ignore				
		} else {
			// It may be some other alien extension, we append anyway .aot
			reqExt = OTaotExt; // we append it
		}
		// Examples: "plan" becomes "plan.aot", "plan." becomes "plan.aot", "plan.aot" is
		// unchanged, and "plan.txt" becomes "plan.txt.aot".
		String fileName = file.getPath() + reqExt;
		File result2 =  new File(fileName);
		   
		if (!result2.exists()) return result2;
		// If the canonical path cannot be resolved, the prompt still appears with this placeholder
		// name.
		String nom = "???";
		try {
			nom = result2.getCanonicalPath();
		} catch (IOException ioe) {
			//We can live with that
		}
		String msg = "File "+ nom +" already exists." + "\n" +
			"Do you want to replace it?";
		// Declining the overwrite returns null, so nothing is written.
		if (GUIUtilities.confirm(DIALOG_OVERWRITE_FILE, msg))
		      return result2;
		return null;
	}

	public void error(String msg) {
		GUIUtilities.error(null, msg);
	}

	public ObsProject getItemToExport() {
		return this.gui.getPrimaryProject();
	}

	/**
	 * Called only after a successful write. It resets the compartment's initial project, records
	 * the file so the next plain save skips the chooser, and refreshes the frame title.
	 */
	public void exportDone(ObsProject exportedProject, File file) {
		if(this.gui != null){
			this.gui.primaryProjectCompartment().resetInitialObsProject(exportedProject);
			this.gui.primaryProjectCompartment().setFileLocation(file);
			this.gui.makeFrameTitle();
			this.gui.setProgressText("Project saved to disk ...");
		}
	}

	public void projectDocumentReset(ObsProject wo, ImpexFactory.WorkingPersistenceData persistenceData) {
		this.setEnabled(this.isEnabled());
	}

	@Override
	public void userHasAuthenticated() {
		setEnabled(isEnabled());
	}
}
