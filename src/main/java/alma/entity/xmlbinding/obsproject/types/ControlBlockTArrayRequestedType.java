package alma.entity.xmlbinding.obsproject.types;

/**
 * ControlBlockTArrayRequestedType: the array a control block requests; {@link #toString()} gives
 * the value stored in the document.
 */
public enum ControlBlockTArrayRequestedType {
	TWELVE_M("TWELVE-M"),
	SEVEN_M("SEVEN-M"),
	TP_ARRAY("TP-Array");

	private final String value;

	ControlBlockTArrayRequestedType(String value) {
		this.value = value;
	}

	/**
	 * Differs from name(): TWELVE_M prints TWELVE-M, so valueOf cannot parse the stored text.
	 */
	@Override
	public String toString() {
		return value;
	}
}
