package alma.entity.xmlbinding.valuetypes;

/**
 * LengthT: Castor bean of a length.
 */
public class LengthT extends DoubleWithUnitT {

	/**
	 * Adds no fields; the class name alone selects the quantity.
	 */
	private static final long serialVersionUID = 1L;
}
