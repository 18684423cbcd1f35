package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;

import java.time.ZonedDateTime;

/**
 * TemporalParameters: a time window in which a science goal may be observed.
 */
public class TemporalParameters extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected TemporalParameters(Object castorObject) {
		super(castorObject);
	}

	/**
	 * @return the current time in UTC
	 */
	public static ZonedDateTime nowInUTC() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the end of the window, in UTC
	 */
	public ZonedDateTime getEndTimeInDate() {
		throw new UnsupportedOperationException("gap");
	}
}
