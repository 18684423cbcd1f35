package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.UserAngle;

/**
 * Preconditions: the conditions under which an ObsUnit may be observed.
 */
public class Preconditions extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected Preconditions(Object castorObject) {
		super(castorObject);
	}

	public WeatherConstraints getWeatherConstraints() {
		throw new UnsupportedOperationException("gap");
	}

	public void setMinAllowedHA(UserAngle minAllowedHA) {
		throw new UnsupportedOperationException("gap");
	}

	public void setMaxAllowedHA(UserAngle maxAllowedHA) {
		throw new UnsupportedOperationException("gap");
	}
}
