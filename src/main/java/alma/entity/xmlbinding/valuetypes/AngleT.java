package alma.entity.xmlbinding.valuetypes;

/**
 * AngleT: Castor bean of an angle.
 */
public class AngleT extends DoubleWithUnitT {

	/**
	 * Adds no fields; its class name picks the BO class, tried first as alma.valuetypes.Angle.
	 */
	private static final long serialVersionUID = 1L;
}
