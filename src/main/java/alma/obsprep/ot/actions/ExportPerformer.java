/*
 * Writes the interactor's project to the path it supplies, reporting every listed failure through
 * the interactor's error method.
 */
package alma.obsprep.ot.actions;

import alma.acs.entityutil.EntityException;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.hla.runtime.obsprep.util.XmlConversionException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.ot.persistence.MendMyStruct;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Performer saves the ObsProject from the gui to the specified file path.
 */

public class ExportPerformer extends Performer {

	
	public ExportPerformer(ExportInteractor gui) {
		super(gui);
	}
	
	public void perform() {
		ExportInteractor gui = (ExportInteractor) getGui();
		ObsProject obsProject = gui.getItemToExport();

		// Stop if the document's revision number is not to be updated.
		if (!ImpexFactory.isRevisionNumberOfDocumentToBeUpdated(obsProject)){
			return;
		}

		// A null path from the interactor ends the action with nothing written.
		File file = gui.getExportPathname();
		if (file==null) return;
		try {
			File fil = new File(file.getCanonicalPath());
			// try-with-resources closes the stream before exportDone runs, so the file is complete
			// when the save is recorded.
			try (FileOutputStream out = new FileOutputStream(fil)) {
				MendMyStruct.sanitizeEntityRefs(obsProject);
				ImpexFactory.getInstance().exportProject(obsProject, out);
			}
			// Reached only if the export threw nothing; on any caught exception, neither
			// exportDone nor the log entry happens.
			gui.exportDone(obsProject, file);
			ActionLog.performed("Save", obsProject, "to disk");
 		} catch (IOException e) {
 			gui.error("I/O error: " + e.getMessage());
		} catch(UnknownEntityException e) {
			gui.error("Entity error: " + e.getMessage());
		} catch (EntityException e) {
			gui.error("Entity error: " + e.getMessage());
		} catch (XmlConversionException e) {
			gui.error("XmlConversion error: " + e.getMessage());
		}
	}
}
