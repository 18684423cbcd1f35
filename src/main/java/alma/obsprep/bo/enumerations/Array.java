package alma.obsprep.bo.enumerations;

/**
 * The arrays of the observatory that observing time and data rates are estimated for: the 12-m
 * array, the 7-m array and the total-power array.
 */
public enum Array {
	ARRAY_12M,
	ARRAY_7M,
	ARRAY_TP;

	/**
	 * Returns the array for one of the array names used in the proposal feedback
	 * (<code>ArrayTimeData.ARRAYNAME_...</code>, <code>ArrayDataRates.ARRAYNAME_...</code>):
	 * "TWELVE-M", "SEVEN-M" or "TP-Array".
	 *
	 * @throws IllegalArgumentException for any other name (e.g. "ACA", which is two arrays)
	 */
	public static Array getArray(String arrayName) {
		// ArrayRequested names the arrays in the order of this enumeration.
		for (ArrayRequested requested : ArrayRequested.values()) {
			if (requested.getName().equals(arrayName)) {
				// Relies on ArrayRequested declaring its constants in the order of this
				// enumeration; e.g. "SEVEN-M" has ordinal 1, giving ARRAY_7M.
				return values()[requested.ordinal()];
			}
		}
		throw new IllegalArgumentException("No array is named " + arrayName);
	}
}
