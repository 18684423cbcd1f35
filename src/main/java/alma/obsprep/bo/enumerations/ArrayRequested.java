package alma.obsprep.bo.enumerations;

/**
 * The array an ObsUnitSet requests; its name is the value stored in the control block
 * (<code>ObsUnitControl.getArrayRequested()</code>).
 */
public enum ArrayRequested {
	/**
	 * Keep this order equal to Array's, since Array.getArray maps a name to Array by ordinal.
	 */
	TWELVE_M("TWELVE-M"),
	SEVEN_M("SEVEN-M"),
	TP_ARRAY("TP-Array");

	private final String name;

	private ArrayRequested(String name) {
		this.name = name;
	}

	/**
	 * The value stored in the control block for this array.
	 */
	public String getName() {
		return name;
	}
}
