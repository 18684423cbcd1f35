/*
 * Wraps one list of ExecutiveTimeT entries that starts empty. The getter returns the list itself
 * so it can be edited in place, and the setter stores the given list without copying.
 */
package alma.entity.xmlbinding.obsproposal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Castor bean of the time allocation broken down by executive.
 */
public class TimeAllocationBreakdownT implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ExecutiveTimeT> executiveTime = new ArrayList<>();

	public List<ExecutiveTimeT> getExecutiveTime() {
		return executiveTime;
	}

	public void setExecutiveTime(List<ExecutiveTimeT> executiveTime) {
		this.executiveTime = executiveTime;
	}
}
