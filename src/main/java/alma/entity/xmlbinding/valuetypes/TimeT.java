package alma.entity.xmlbinding.valuetypes;

/**
 * TimeT: Castor bean of a time.
 */
public class TimeT extends DoubleWithUnitT {

	/**
	 * Adds no fields; SchedBlockControlT holds its maximum and estimated times as these.
	 */
	private static final long serialVersionUID = 1L;
}
