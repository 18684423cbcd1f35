package alma.entity.xmlbinding.obsproposal;

import java.io.Serializable;

/**
 * ProposalFeedbackT: Castor bean of the feedback (time, data rate and volume estimates) of a proposal.
 */
public class ProposalFeedbackT implements Serializable {

	private static final long serialVersionUID = 1L;
}
