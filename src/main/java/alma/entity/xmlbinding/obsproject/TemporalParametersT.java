package alma.entity.xmlbinding.obsproject;

import java.io.Serializable;

/**
 * TemporalParametersT: Castor bean of a time window of a time-constrained goal.
 */
public class TemporalParametersT implements Serializable {

	private static final long serialVersionUID = 1L;

	/** ISO date-times in UTC. */
	private String startTime;

	/**
	 * Text like startTime and never parsed here, so a malformed or earlier end value is kept as
	 * given.
	 */
	private String endTime;

	public String getStartTime() { return startTime; }

	public void setStartTime(String startTime) { this.startTime = startTime; }

	public String getEndTime() { return endTime; }

	public void setEndTime(String endTime) { this.endTime = endTime; }
}
