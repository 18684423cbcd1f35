package alma.entity.xmlbinding.valuetypes;

/**
 * TemperatureT: Castor bean of a temperature.
 */
public class TemperatureT extends DoubleWithUnitT {

	/**
	 * Adds no fields; only the class name distinguishes the quantity.
	 */
	private static final long serialVersionUID = 1L;
}
