package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproposal.ObsProposal;

import java.io.File;

/**
 * Summary of a proposal (the reviewers' cover page).
 */
public class FeedbackSummaryObsProposal {

	/**
	 * Writes a summary out as a PDF document.
	 */
	public interface PdfExporter {

		void exportToPdf(File file);
	}

	public FeedbackSummaryObsProposal(ObsProposal proposal) {
		throw new UnsupportedOperationException("gap");
	}

	public PdfExporter getPdfExporter() {
		throw new UnsupportedOperationException("gap");
	}
}
