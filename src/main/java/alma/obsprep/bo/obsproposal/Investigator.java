package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.InvestigatorT;
import alma.obsprep.bo.obsproposal.data.InvestigatorData;

/**
 * An investigator of a proposal (PI, co-PI, co-investigator, mentor).
 */
public class Investigator extends InvestigatorData {

	/**
	 * All properties live in InvestigatorData; new investigators come from createInvestigator.
	 */
	public Investigator(InvestigatorT castorObject) {
		super(castorObject);
	}
}
