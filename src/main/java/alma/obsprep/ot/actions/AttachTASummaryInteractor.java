package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproposal.ObsProposal;

/**
 * AttachTASummaryInteractor.
 */
public interface AttachTASummaryInteractor {

	/**
	 * @return the proposal to attach the summaries to
	 */
	ObsProposal getProposal();
}
