package alma.entity.xmlbinding.valuetypes;

/**
 * AngularVelocityT: Castor bean of an angular velocity.
 */
public class AngularVelocityT extends DoubleWithUnitT {

	/**
	 * Adds no fields; only the class name tells it from other quantities.
	 */
	private static final long serialVersionUID = 1L;
}
