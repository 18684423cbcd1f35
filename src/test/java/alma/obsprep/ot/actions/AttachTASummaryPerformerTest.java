/*
 * Imports the standard-library project and runs AttachTASummaryPerformer on its proposal. It then
 * loads the two PDFs linked as the cover page and the science-goal summary, using PDFBox, and
 * checks their extracted text for expected phrases.
 */
package alma.obsprep.ot.actions;

import static org.junit.Assert.assertTrue;

import alma.obsprep.bo.obsattachment.DocumentLink;
import alma.obsprep.bo.obsattachment.ObsAttachment;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.util.MiscUtils;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

/**
 * The technical-assessment PDFs of the library proposal are written, readable and attached.
 */
public class AttachTASummaryPerformerTest {

	@Test
	public void coverPageAndScienceGoalsAreAttachedAsReadablePdfs() throws Exception {
		// The data-model version is copied into the system properties before the library file is
		// imported.
		System.setProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION,
				InitServices.getPropertyHandler().getProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION));
		ObsProposal proposal = ImpexFactory.getInstance().importObsProject(MiscUtils.findResource(null, Import.STANDARD_LIBRARY))
				.getObsProposal();
		// The performer gets the proposal through a lambda rather than from the main window.
		new AttachTASummaryPerformer(() -> proposal).perform();

		ObsAttachment documents = proposal.getDocuments();
		String cover = text(documents.getDocumentLink(DocumentLink.DOCUMENTCLASS_TA_COVERPAGE));
		// The whole extracted text is the message of the assertion, so a failure shows what the
		// PDF actually held.
		assertTrue(cover, cover.contains(proposal.getTitle()) && cover.contains("TWELVE-M") && cover.contains("ALMA_RB_07"));
		String goals = text(documents.getDocumentLink(DocumentLink.DOCUMENTCLASS_TA_SCIENCEGOALS));
		assertTrue(goals, goals.contains("Science goal: TW Hya CO(3-2)") && goals.contains("12-m array: total time"));
	}

	private static String text(DocumentLink link) throws Exception {
		// try-with-resources closes the loaded document once its text has been extracted.
		try (PDDocument pdf = Loader.loadPDF(link.getFile())) {
			return new PDFTextStripper().getText(pdf);
		}
	}
}
