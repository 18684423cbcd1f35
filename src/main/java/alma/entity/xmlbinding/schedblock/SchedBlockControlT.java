package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean of the execution control of a scheduling block.
 */
public class SchedBlockControlT implements Serializable {

	private static final long serialVersionUID = 1L;

	private int executionCount;

	public int getExecutionCount() {
		return executionCount;
	}

	public void setExecutionCount(int executionCount) {
		this.executionCount = executionCount;
	}
}
