package alma.obsprep.ot.gui.toplevel;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.persistence.ImpexFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * ProjectBackupTimerAction: run by the controller's timer, writes the primary project as an
 * {@code .aot} file to {@code backup.aot} in the user's folder. The file is written under a
 * temporary name first, so a failed backup leaves the previous one intact.
 */
public class ProjectBackupTimerAction implements ActionListener {

	static final String BACKUP_FILE_NAME = "backup.aot";

	/**
	 * Writes a backup copy of the project being edited.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		ObservingToolController controller = ObservingToolController.getMyInstance();
		// After a shutdown that kept the VM (option -x) there is no project any more.
		if (controller == null) {
			return;
		}
		File backup = new File(InitServices.ALMAOT_FOLDER, BACKUP_FILE_NAME);
		// The temporary file sits in the same folder, and it replaces the old backup only after
		// the export has completed.
		File temp = new File(InitServices.ALMAOT_FOLDER, BACKUP_FILE_NAME + ".tmp");
		try {
			ObsProject project = controller.getPrimaryProject();
			// try-with-resources flushes and closes the stream before the move, so a partly
			// written file is never moved into place.
			try (OutputStream out = new BufferedOutputStream(new FileOutputStream(temp))) {
				// The revision numbers are the user's business: a backup leaves them as they are.
				ImpexFactory.getInstance().exportProject(project, out, true, false);
			}
			Files.move(temp.toPath(), backup.toPath(), StandardCopyOption.REPLACE_EXISTING);
			Log.logger(this).config("Project backup written to " + backup);
		} catch (Exception ex) {
			Log.logger(this).warning("Could not write the project backup " + backup + ": " + ex);
		}
	}
}
