package alma.entity.xmlbinding.valuetypes;

/**
 * FluxT: Castor bean of a flux density.
 */
public class FluxT extends DoubleWithUnitT {

	/**
	 * Adds no fields; only its class name tells it from a sensitivity.
	 */
	private static final long serialVersionUID = 1L;
}
