package alma.entity.xmlbinding.valuetypes;

/**
 * LatitudeT: Castor bean of a latitude.
 */
public class LatitudeT extends AngleT {

	/**
	 * Adds nothing to AngleT; its own class name still picks its BO class.
	 */
	private static final long serialVersionUID = 1L;
}
