package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.PreconditionsT;
import alma.entity.xmlbinding.obsproject.WeatherConstraintsT;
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
		// The argument must be a PreconditionsT, as getWeatherConstraints casts it.
		super(castorObject);
	}

	/** The weather the unit needs, made on first use. */
	public WeatherConstraints getWeatherConstraints() {
		PreconditionsT bean = (PreconditionsT) getCastorObject();
		// Created on read, so a get changes the bean, and no property change is fired for it.
		if (bean.getWeatherConstraints() == null) {
			bean.setWeatherConstraints(new WeatherConstraintsT());
		}
		return wrap(bean.getWeatherConstraints());
	}

	public void setMinAllowedHA(UserAngle minAllowedHA) {
		((alma.entity.xmlbinding.obsproject.PreconditionsT) getCastorObject()).setMinAllowedHA((alma.entity.xmlbinding.valuetypes.UserAngleT) adopt(minAllowedHA));
		// Listeners get null as the old value, not the previous limit.
		firePropertyChange("minAllowedHA", null, minAllowedHA);
	}

	public void setMaxAllowedHA(UserAngle maxAllowedHA) {
		((alma.entity.xmlbinding.obsproject.PreconditionsT) getCastorObject()).setMaxAllowedHA((alma.entity.xmlbinding.valuetypes.UserAngleT) adopt(maxAllowedHA));
		firePropertyChange("maxAllowedHA", null, maxAllowedHA);
	}
}
