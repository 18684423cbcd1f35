package alma.entity.xmlbinding.valuetypes;

/**
 * UserSensitivityT: Castor bean of a sensitivity shown in a user-chosen unit.
 */
public class UserSensitivityT extends SensitivityT {

	private static final long serialVersionUID = 1L;
}
