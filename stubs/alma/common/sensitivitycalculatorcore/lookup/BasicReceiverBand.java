package alma.common.sensitivitycalculatorcore.lookup;

/*
 * Stand-in for the outside library class alma.common.sensitivitycalculatorcore.lookup.BasicReceiverBand, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * BasicReceiverBand.
 */
public class BasicReceiverBand {

	private String name;

	public String getName() {
		return name;
	}

	/**
	 * The receiver band of the given name.
	 */
	public static BasicReceiverBand getReceiverBand(String name) {
		throw new UnsupportedOperationException("gap");
	}
}
