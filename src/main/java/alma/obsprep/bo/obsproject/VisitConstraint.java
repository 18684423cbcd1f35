package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Time;

import java.time.ZonedDateTime;

/**
 * VisitConstraint: one visit of a time-constrained science goal.
 */
public class VisitConstraint extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected VisitConstraint(Object castorObject) {
		super(castorObject);
	}

	/**
	 * @return the current time in UTC
	 */
	public static ZonedDateTime nowInUTC() {
		throw new UnsupportedOperationException("gap");
	}

	public int getVisitId() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the id of the visit this one follows, 0 for none
	 */
	public int getPreviousVisitId() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return true when the visit must start at its start time
	 */
	public boolean getIsFixedStart() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the start time of the visit, in UTC
	 */
	public ZonedDateTime getStartTimeInDate() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the delay after the previous visit
	 */
	public Time getRequiredDelay() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return how far the visit may move from its nominal start
	 */
	public Time getAllowedMargin() {
		throw new UnsupportedOperationException("gap");
	}
}
