package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.TemperatureT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;

/**
 * Temperature: a temperature (model unit K).
 */
public class Temperature extends AbstractDoubleWithUnit<Temperature> {

	public static final String UNIT_K = "K";

	/** @param castorObject the bean holding content and unit. */
	public Temperature(TemperatureT castorObject) {
		super(castorObject);
	}

	/**
	 * A fresh bean per call means the result shares no bean with other temperatures.
	 */
	public static Temperature createTemperature(double content, String unit) {
		Temperature v = new Temperature(new TemperatureT());
		v.setContentAndUnit(content, unit);
		return v;
	}
}
