package alma.obsprep.bo.obsproposal.data;

import alma.entity.xmlbinding.obsproposal.ProposalFeedbackT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproposal.ArrayTimeBreakdown;
import alma.obsprep.bo.obsproposal.DataRateBreakdown;
import alma.obsprep.bo.obsproposal.ReceiverTimeBreakdown;
import alma.obsprep.bo.obsproposal.TimeAllocationBreakdown;
import alma.valuetypes.Time;

/**
 * Generated-style base of {@link ProposalFeedback}: the feedback properties over its Castor bean.
 */
public class ProposalFeedbackData extends BusinessObject {

	public ProposalFeedbackData(ProposalFeedbackT castorObject) {
		super(castorObject);
	}

	public void setEstimatedTotalIntegrationTime(Time time) {
		throw new UnsupportedOperationException("gap");
	}

	public DataRateBreakdown getDataRateBreakdown() {
		throw new UnsupportedOperationException("gap");
	}

	public TimeAllocationBreakdown getTimeAllocationBreakdown() {
		throw new UnsupportedOperationException("gap");
	}

	public ReceiverTimeBreakdown getReceiverTimeBreakdown() {
		throw new UnsupportedOperationException("gap");
	}

	public ArrayTimeBreakdown getArrayTimeBreakdown() {
		throw new UnsupportedOperationException("gap");
	}
}
