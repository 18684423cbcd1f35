/*
 * Read-only view of one executive's share of a proposal's time. TimeAllocationBreakdown writes
 * these beans and reads them back through this class.
 */
package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ExecutiveTimeT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Time;

/**
 * The time of a proposal allocated to one executive.
 */
public class ExecutiveTime extends BusinessObject {

	public ExecutiveTime(ExecutiveTimeT castorObject) {
		super(castorObject);
	}

	@Override
	public ExecutiveTimeT getCastorObject() {
		return (ExecutiveTimeT) super.getCastorObject();
	}

	public String getExecutive() {
		return getCastorObject().getExecutive();
	}

	public Time getTime() {
		return wrap(getCastorObject().getTime());
	}
}
