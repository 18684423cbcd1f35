package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.TemporalParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

/**
 * TemporalParameters: a time window in which a science goal may be observed.
 */
public class TemporalParameters extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected TemporalParameters(TemporalParametersT castorObject) {
		super(castorObject);
	}

	/**
	 * @return the current time in UTC
	 */
	public static ZonedDateTime nowInUTC() {
		// Delegates so that every time window reads the same clock.
		return MonitoringConstraint.nowInUTC();
	}

	/**
	 * @return the end of the window, in UTC
	 */
	public ZonedDateTime getEndTimeInDate() {
		// The stored end time has no zone and is read as UTC; null text throws
		// NullPointerException and malformed text throws DateTimeParseException.
		return LocalDateTime.parse(((TemporalParametersT) getCastorObject()).getEndTime()).atZone(ZoneOffset.UTC);
	}
}
