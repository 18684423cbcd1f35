package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * WeatherConstraints: the weather an ObsUnit needs.
 */
public class WeatherConstraints extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected WeatherConstraints(Object castorObject) {
		super(castorObject);
	}

	/**
	 * @return the largest precipitable water vapour column allowed (a length)
	 */
	public AbstractDoubleWithUnit<?> getMaxPWVC() {
		throw new UnsupportedOperationException("gap");
	}
}
