package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.TimeAllocationBreakdownT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * The time of a proposal broken down by the executives it is allocated to.
 */
public class TimeAllocationBreakdown extends BusinessObject {

	public TimeAllocationBreakdown(TimeAllocationBreakdownT castorObject) {
		super(castorObject);
	}

	/** Shares the time of the proposal among the executives of its investigators. */
	public void allocateTimeToExecutives() {
		throw new UnsupportedOperationException("gap");
	}
}
