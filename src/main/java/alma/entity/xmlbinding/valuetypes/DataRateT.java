package alma.entity.xmlbinding.valuetypes;

/**
 * DataRateT: Castor bean of a data rate.
 */
public class DataRateT extends DoubleWithUnitT {

	/**
	 * Adds no fields; the class name alone picks its wrapping BO class.
	 */
	private static final long serialVersionUID = 1L;
}
