package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.WeatherConstraintsT;
import alma.entity.xmlbinding.valuetypes.LengthT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Length;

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
	 * @return the largest precipitable water vapour column allowed (a length), made on first use
	 *         in mm with no value
	 */
	public AbstractDoubleWithUnit<?> getMaxPWVC() {
		WeatherConstraintsT bean = (WeatherConstraintsT) getCastorObject();
		// A missing value is created once and stored, so later calls return the same bean.
		if (bean.getMaxPWVC() == null) {
			LengthT pwv = new LengthT();
			// Only the unit is set; the value stays as LengthT leaves it.
			pwv.setUnit(Length.UNIT_MM);
			bean.setMaxPWVC(pwv);
		}
		return wrap(bean.getMaxPWVC());
	}
}
