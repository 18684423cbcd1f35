/*
 * Describes one monitoring campaign: whether its start is fixed, a start time as text, and the
 * campaign length and allowed margin as TimeT.
 */
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.TimeT;

import java.io.Serializable;

/**
 * MonitoringConstraintT: Castor bean of a monitoring campaign of a time-constrained goal.
 */
public class MonitoringConstraintT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so false until set. startTime is a plain string that this bean neither parses nor
	 * validates.
	 */
	private boolean isFixedStart;

	/** ISO date-time in UTC. */
	private String startTime;

	private TimeT monitoringLength;

	private TimeT allowedMargin;

	public boolean getIsFixedStart() { return isFixedStart; }

	public void setIsFixedStart(boolean isFixedStart) { this.isFixedStart = isFixedStart; }

	public String getStartTime() { return startTime; }

	public void setStartTime(String startTime) { this.startTime = startTime; }

	public TimeT getMonitoringLength() { return monitoringLength; }

	public void setMonitoringLength(TimeT monitoringLength) { this.monitoringLength = monitoringLength; }

	public TimeT getAllowedMargin() { return allowedMargin; }

	public void setAllowedMargin(TimeT allowedMargin) { this.allowedMargin = allowedMargin; }
}
