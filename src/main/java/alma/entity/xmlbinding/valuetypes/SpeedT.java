package alma.entity.xmlbinding.valuetypes;

/**
 * SpeedT: Castor bean of a speed.
 */
public class SpeedT extends DoubleWithUnitT {

	/**
	 * Adds no fields; VelocityT holds one as its centre velocity.
	 */
	private static final long serialVersionUID = 1L;
}
