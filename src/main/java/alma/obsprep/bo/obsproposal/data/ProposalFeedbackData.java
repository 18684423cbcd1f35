/*
 * Base of ProposalFeedback over its bound bean. The four breakdown getters share one pattern: when
 * the bean has no breakdown yet, an empty breakdown bean is stored in it first and then wrapped.
 * Later calls find that stored bean and wrap it again. The estimated total integration time setter
 * captures the old wrapped value, stores the new time through adopt, and fires a property change.
 */
package alma.obsprep.bo.obsproposal.data;

import alma.entity.xmlbinding.obsproposal.ArrayTimeBreakdownT;
import alma.entity.xmlbinding.obsproposal.DataRateBreakdownT;
import alma.entity.xmlbinding.obsproposal.ProposalFeedbackT;
import alma.entity.xmlbinding.obsproposal.ReceiverTimeBreakdownT;
import alma.entity.xmlbinding.obsproposal.TimeAllocationBreakdownT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproposal.ArrayTimeBreakdown;
import alma.obsprep.bo.obsproposal.DataRateBreakdown;
import alma.obsprep.bo.obsproposal.ProposalFeedback;
import alma.obsprep.bo.obsproposal.ReceiverTimeBreakdown;
import alma.obsprep.bo.obsproposal.TimeAllocationBreakdown;
import alma.valuetypes.Time;

/**
 * Generated-style base of {@link ProposalFeedback}: the feedback properties over its Castor bean.
 * Each breakdown is made, empty, the first time it is asked for.
 */
public class ProposalFeedbackData extends BusinessObject {

	public ProposalFeedbackData(ProposalFeedbackT castorObject) {
		super(castorObject);
	}

	/** Creates new proposal feedback with its defaults. */
	public static ProposalFeedback createProposalFeedback() {
		// The new feedback wraps a fresh empty bean and runs initAsNew before it is returned;
		// ObsProposalData's initAsNew attaches it to a new proposal.
		ProposalFeedback feedback = new ProposalFeedback(new ProposalFeedbackT());
		((ProposalFeedbackData) feedback).initAsNew();
		return feedback;
	}

	@Override
	public ProposalFeedbackT getCastorObject() {
		return (ProposalFeedbackT) super.getCastorObject();
	}

	public void setEstimatedTotalIntegrationTime(Time time) {
		// The previous time is wrapped before the bean is overwritten so the event can carry it.
		Time old = wrap(getCastorObject().getEstimatedTotalIntegrationTime());
		getCastorObject().setEstimatedTotalIntegrationTime((TimeT) adopt(time));
		firePropertyChange("estimatedTotalIntegrationTime", old, time);
	}

	public DataRateBreakdown getDataRateBreakdown() {
		if (getCastorObject().getDataRateBreakdown() == null) {
			// The empty breakdown is stored without adopt and without a property change, so the
			// first read changes the bean silently.
			getCastorObject().setDataRateBreakdown(new DataRateBreakdownT());
		}
		return wrap(getCastorObject().getDataRateBreakdown());
	}

	public TimeAllocationBreakdown getTimeAllocationBreakdown() {
		if (getCastorObject().getTimeAllocationBreakdown() == null) {
			// A newly made breakdown has no executive times until allocateTimeToExecutives fills
			// it.
			getCastorObject().setTimeAllocationBreakdown(new TimeAllocationBreakdownT());
		}
		return wrap(getCastorObject().getTimeAllocationBreakdown());
	}

	public ReceiverTimeBreakdown getReceiverTimeBreakdown() {
		if (getCastorObject().getReceiverTimeBreakdown() == null) {
			// Receiver times are then added one band at a time by
			// ReceiverTimeBreakdown.getReceiverTime.
			getCastorObject().setReceiverTimeBreakdown(new ReceiverTimeBreakdownT());
		}
		return wrap(getCastorObject().getReceiverTimeBreakdown());
	}

	public ArrayTimeBreakdown getArrayTimeBreakdown() {
		if (getCastorObject().getArrayTimeBreakdown() == null) {
			// An empty array breakdown holds no ArrayTime entries; setArrayTime replaces the whole
			// list.
			getCastorObject().setArrayTimeBreakdown(new ArrayTimeBreakdownT());
		}
		return wrap(getCastorObject().getArrayTimeBreakdown());
	}
}
