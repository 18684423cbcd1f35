/*
 * Pairs an executive name string with the TimeT allocated to it, and TimeAllocationBreakdownT
 * keeps a list of these; both values are null until set.
 */
package alma.entity.xmlbinding.obsproposal;

import alma.entity.xmlbinding.valuetypes.TimeT;

import java.io.Serializable;

/**
 * Castor bean of the time allocated to one executive.
 */
public class ExecutiveTimeT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String executive;

	private TimeT time;

	public String getExecutive() {
		return executive;
	}

	public void setExecutive(String executive) {
		this.executive = executive;
	}

	public TimeT getTime() {
		return time;
	}

	public void setTime(TimeT time) {
		this.time = time;
	}
}
