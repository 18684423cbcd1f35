/*
 * Collects a proposal's estimates: a total integration time plus four breakdowns, by data rate, by
 * time allocation, by receiver and by array. Each breakdown object wraps one list of entries, so
 * reaching a single estimate takes two getters and a walk over a list, for example
 * getArrayTimeBreakdown().getArrayTime(). Every reference here is null until set, so a caller must
 * check each level before going deeper.
 */
package alma.entity.xmlbinding.obsproposal;

import alma.entity.xmlbinding.valuetypes.TimeT;

import java.io.Serializable;

/**
 * ProposalFeedbackT: Castor bean of the feedback (time, data rate and volume estimates) of a proposal.
 */
public class ProposalFeedbackT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as given, and nothing here checks that it matches the sum of any breakdown.
	 */
	private TimeT estimatedTotalIntegrationTime;

	private DataRateBreakdownT dataRateBreakdown;

	private TimeAllocationBreakdownT timeAllocationBreakdown;

	private ReceiverTimeBreakdownT receiverTimeBreakdown;

	private ArrayTimeBreakdownT arrayTimeBreakdown;

	public TimeT getEstimatedTotalIntegrationTime() {
		return estimatedTotalIntegrationTime;
	}

	public void setEstimatedTotalIntegrationTime(TimeT estimatedTotalIntegrationTime) {
		this.estimatedTotalIntegrationTime = estimatedTotalIntegrationTime;
	}

	public DataRateBreakdownT getDataRateBreakdown() {
		return dataRateBreakdown;
	}

	public void setDataRateBreakdown(DataRateBreakdownT dataRateBreakdown) {
		this.dataRateBreakdown = dataRateBreakdown;
	}

	public TimeAllocationBreakdownT getTimeAllocationBreakdown() {
		return timeAllocationBreakdown;
	}

	public void setTimeAllocationBreakdown(TimeAllocationBreakdownT timeAllocationBreakdown) {
		this.timeAllocationBreakdown = timeAllocationBreakdown;
	}

	public ReceiverTimeBreakdownT getReceiverTimeBreakdown() {
		return receiverTimeBreakdown;
	}

	public void setReceiverTimeBreakdown(ReceiverTimeBreakdownT receiverTimeBreakdown) {
		this.receiverTimeBreakdown = receiverTimeBreakdown;
	}

	public ArrayTimeBreakdownT getArrayTimeBreakdown() {
		return arrayTimeBreakdown;
	}

	public void setArrayTimeBreakdown(ArrayTimeBreakdownT arrayTimeBreakdown) {
		this.arrayTimeBreakdown = arrayTimeBreakdown;
	}
}
