package alma.entity.xmlbinding.valuetypes;

/**
 * IntTimeSourceT: Castor bean of an integration time on source.
 */
public class IntTimeSourceT extends DoubleWithUnitT {

	/**
	 * Adds no fields; only the class name tells it from a TimeT.
	 */
	private static final long serialVersionUID = 1L;
}
