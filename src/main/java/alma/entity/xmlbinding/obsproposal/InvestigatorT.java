package alma.entity.xmlbinding.obsproposal;

import java.io.Serializable;

/**
 * Castor bean of an investigator of a proposal.
 */
public class InvestigatorT implements Serializable {

	private static final long serialVersionUID = 1L;
}
