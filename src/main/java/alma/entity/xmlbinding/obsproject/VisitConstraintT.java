/*
 * Describes one visit of a time-constrained goal: its id, the id of the visit before it, a
 * fixed-start flag, a start time and two TimeT durations. Visits are linked through
 * previousVisitId, a plain int with no check that a visit with that id exists.
 */
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.TimeT;

import java.io.Serializable;

/**
 * VisitConstraintT: Castor bean of one visit of a time-constrained goal.
 */
public class VisitConstraintT implements Serializable {

	private static final long serialVersionUID = 1L;

	private int visitId;

	/**
	 * Starts at 0 like visitId, so an unset link reads the same as a link to id 0.
	 */
	private int previousVisitId;

	/**
	 * Read through getIsFixedStart and false when unset.
	 */
	private boolean isFixedStart;

	/** ISO date-time in UTC. */
	private String startTime;

	private TimeT requiredDelay;

	private TimeT allowedMargin;

	public int getVisitId() { return visitId; }

	public void setVisitId(int visitId) { this.visitId = visitId; }

	public int getPreviousVisitId() { return previousVisitId; }

	public void setPreviousVisitId(int previousVisitId) { this.previousVisitId = previousVisitId; }

	public boolean getIsFixedStart() { return isFixedStart; }

	public void setIsFixedStart(boolean isFixedStart) { this.isFixedStart = isFixedStart; }

	public String getStartTime() { return startTime; }

	public void setStartTime(String startTime) { this.startTime = startTime; }

	public TimeT getRequiredDelay() { return requiredDelay; }

	public void setRequiredDelay(TimeT requiredDelay) { this.requiredDelay = requiredDelay; }

	public TimeT getAllowedMargin() { return allowedMargin; }

	public void setAllowedMargin(TimeT allowedMargin) { this.allowedMargin = allowedMargin; }
}
