package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.VisitConstraintT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Time;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

/**
 * VisitConstraint: one visit of a time-constrained science goal.
 */
public class VisitConstraint extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected VisitConstraint(VisitConstraintT castorObject) {
		super(castorObject);
	}

	@Override
	public VisitConstraintT getCastorObject() {
		return (VisitConstraintT) super.getCastorObject();
	}

	/**
	 * @return the current time in UTC
	 */
	public static ZonedDateTime nowInUTC() {
		// Delegates so that visits and monitoring constraints read the same clock.
		return MonitoringConstraint.nowInUTC();
	}

	public int getVisitId() {
		return getCastorObject().getVisitId();
	}

	/**
	 * @return the id of the visit this one follows, 0 for none
	 */
	public int getPreviousVisitId() {
		// Visits are chained by id through this value.
		return getCastorObject().getPreviousVisitId();
	}

	/**
	 * @return true when the visit must start at its start time
	 */
	public boolean getIsFixedStart() {
		return getCastorObject().getIsFixedStart();
	}

	/**
	 * @return the start time of the visit, in UTC
	 */
	public ZonedDateTime getStartTimeInDate() {
		// The stored start time has no zone and is read as UTC; null or malformed text throws.
		return LocalDateTime.parse(getCastorObject().getStartTime()).atZone(ZoneOffset.UTC);
	}

	/**
	 * @return the delay after the previous visit
	 */
	public Time getRequiredDelay() {
		// This time is measured from the previous visit named by getPreviousVisitId.
		return wrap(getCastorObject().getRequiredDelay());
	}

	/**
	 * @return how far the visit may move from its nominal start
	 */
	public Time getAllowedMargin() {
		return wrap(getCastorObject().getAllowedMargin());
	}
}
