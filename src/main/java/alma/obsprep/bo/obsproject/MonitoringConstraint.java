package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Time;

import java.time.ZonedDateTime;

/**
 * MonitoringConstraint: a monitoring campaign requested by a time-constrained science goal.
 */
public class MonitoringConstraint extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected MonitoringConstraint(Object castorObject) {
		super(castorObject);
	}

	/**
	 * @return the current time in UTC
	 */
	public static ZonedDateTime nowInUTC() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return true when the campaign must start at the given start time
	 */
	public boolean getIsFixedStart() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the start time as an ISO date-time string in UTC
	 */
	public String getStartTime() {
		throw new UnsupportedOperationException("gap");
	}

	public Time getMonitoringLength() {
		throw new UnsupportedOperationException("gap");
	}
}
