package alma.entity.xmlbinding.valuetypes;

/**
 * FrequencyT: Castor bean of a frequency.
 */
public class FrequencyT extends DoubleWithUnitT {

	/**
	 * Adds no fields; UserFrequencyT extends it with display data.
	 */
	private static final long serialVersionUID = 1L;
}
