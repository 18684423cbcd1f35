package alma.entity.xmlbinding.valuetypes;

/**
 * LongitudeT: Castor bean of a longitude.
 */
public class LongitudeT extends AngleT {

	/**
	 * Adds nothing to AngleT; only its class tells it from LatitudeT.
	 */
	private static final long serialVersionUID = 1L;
}
