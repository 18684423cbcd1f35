package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproposal.ObsProposal;

/**
 * Summary of all science goals of a proposal.
 */
public class FeedbackSummarySgCollection {

	/**
	 * @param navigator goes through the proposal's science goals in order
	 */
	public FeedbackSummarySgCollection(ObsProposal proposal, ObsProposalScienceGoalNavigator navigator) {
		throw new UnsupportedOperationException("gap");
	}

	public FeedbackSummaryObsProposal.PdfExporter getPdfExporter() {
		throw new UnsupportedOperationException("gap");
	}
}
