package alma.obsprep.bo.obsproposal.data;

import alma.entity.xmlbinding.obsproposal.InvestigatorT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproposal.Investigator;

/**
 * Generated-style base of {@link Investigator}: the investigator properties over its Castor bean.
 */
public class InvestigatorData extends BusinessObject {

	protected InvestigatorData(InvestigatorT castorObject) {
		super(castorObject);
	}

	/** Creates a new investigator with its defaults. */
	public static Investigator createInvestigator() {
		throw new UnsupportedOperationException("gap");
	}

	public String getUserId() {
		throw new UnsupportedOperationException("gap");
	}

	public String getFullName() {
		throw new UnsupportedOperationException("gap");
	}

	public String getEMail() {
		throw new UnsupportedOperationException("gap");
	}
}
