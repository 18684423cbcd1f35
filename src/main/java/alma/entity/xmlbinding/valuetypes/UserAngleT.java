package alma.entity.xmlbinding.valuetypes;

/**
 * UserAngleT: Castor bean of an angle shown in a user-chosen unit.
 */
public class UserAngleT extends AngleT {

	private static final long serialVersionUID = 1L;
}
