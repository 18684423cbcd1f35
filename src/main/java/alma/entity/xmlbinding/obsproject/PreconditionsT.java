package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.UserAngleT;

import java.io.Serializable;

/**
 * Castor bean of the conditions under which an ObsUnit may be observed: the range of hour angles
 * and the weather.
 */
public class PreconditionsT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Nothing checks that minAllowedHA is below maxAllowedHA. Either may be null, meaning not set.
	 */
	private UserAngleT minAllowedHA;

	private UserAngleT maxAllowedHA;

	/**
	 * Null until set. The setter keeps the object it is given, not a copy.
	 */
	private WeatherConstraintsT weatherConstraints;

	public WeatherConstraintsT getWeatherConstraints() {
		return weatherConstraints;
	}

	public void setWeatherConstraints(WeatherConstraintsT weatherConstraints) {
		this.weatherConstraints = weatherConstraints;
	}

	public UserAngleT getMinAllowedHA() {
		return minAllowedHA;
	}

	public void setMinAllowedHA(UserAngleT minAllowedHA) {
		this.minAllowedHA = minAllowedHA;
	}

	public UserAngleT getMaxAllowedHA() {
		return maxAllowedHA;
	}

	public void setMaxAllowedHA(UserAngleT maxAllowedHA) {
		this.maxAllowedHA = maxAllowedHA;
	}
}
