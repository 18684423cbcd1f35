package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproposal.ObsProposal;

/**
 * Supplies {@link AttachTASummaryPerformer} with the proposal to attach the TA summaries to.
 */
public interface AttachTASummaryInteractor {

	/**
	 * @return the proposal to attach the summaries to
	 */
	ObsProposal getProposal();
}
