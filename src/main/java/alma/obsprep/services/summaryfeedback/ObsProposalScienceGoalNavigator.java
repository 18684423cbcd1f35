package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproposal.ObsProposal;

/**
 * Goes through the science goals of a proposal one by one.
 */
public class ObsProposalScienceGoalNavigator {

	/**
	 * @param includeAll whether every science goal is visited, not only the selected ones
	 */
	public ObsProposalScienceGoalNavigator(ObsProposal proposal, boolean includeAll) {
		throw new UnsupportedOperationException("gap");
	}
}
