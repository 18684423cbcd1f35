package alma.entity.xmlbinding.valuetypes;

/**
 * SensitivityT: Castor bean of a sensitivity (flux density).
 */
public class SensitivityT extends DoubleWithUnitT {

	/**
	 * Adds no fields; UserSensitivityT extends it with conversion data.
	 */
	private static final long serialVersionUID = 1L;
}
