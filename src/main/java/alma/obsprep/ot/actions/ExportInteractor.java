package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;

import java.io.File;

/**
 * Gives {@link ExportPerformer} the project and the file to export to, and takes its outcome.
 */
public interface ExportInteractor {

	ObsProject getItemToExport();

	/**
	 * @return the file to export to, or null to export nothing
	 */
	File getExportPathname();

	/**
	 * Called after the project has been written to the file.
	 */
	void exportDone(ObsProject exportedProject, File file);

	/**
	 * Shows a failure of the export to the user.
	 */
	void error(String message);
}
