/*
 * Holds the execution limits of a scheduling block as a serializable bean: a maximum time and an
 * estimated execution time, each a TimeT with its own content and unit, plus an execution count.
 */
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.TimeT;

import java.io.Serializable;

/**
 * Castor bean of the execution control of a scheduling block.
 */
public class SchedBlockControlT implements Serializable {

	private static final long serialVersionUID = 1L;

	private TimeT sBMaximumTime;

	private TimeT estimatedExecutionTime;

	/**
	 * A primitive, so an unset count reads as 0 rather than null.
	 */
	private int executionCount;

	public int getExecutionCount() {
		return executionCount;
	}

	public void setExecutionCount(int executionCount) {
		this.executionCount = executionCount;
	}

	public TimeT getSBMaximumTime() {
		return sBMaximumTime;
	}

	public void setSBMaximumTime(TimeT sBMaximumTime) {
		this.sBMaximumTime = sBMaximumTime;
	}

	public TimeT getEstimatedExecutionTime() {
		return estimatedExecutionTime;
	}

	public void setEstimatedExecutionTime(TimeT estimatedExecutionTime) {
		this.estimatedExecutionTime = estimatedExecutionTime;
	}
}
