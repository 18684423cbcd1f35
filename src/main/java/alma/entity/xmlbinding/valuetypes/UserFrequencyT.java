package alma.entity.xmlbinding.valuetypes;

/**
 * UserFrequencyT: Castor bean of a frequency shown in a user-chosen unit.
 */
public class UserFrequencyT extends FrequencyT {

	private static final long serialVersionUID = 1L;
}
