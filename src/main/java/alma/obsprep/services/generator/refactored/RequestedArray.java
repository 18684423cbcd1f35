package alma.obsprep.services.generator.refactored;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.enumerations.ArrayRequested;

/**
 * RequestedArray: the array that scheduling blocks are generated for.
 */
public enum RequestedArray {
	/**
	 * Each constant pairs the array used by time estimates with the value written to a control
	 * block. An array added here needs both values.
	 */
	TWELVE_M(Array.ARRAY_12M, ArrayRequested.TWELVE_M),
	SEVEN_M(Array.ARRAY_7M, ArrayRequested.SEVEN_M),
	TP(Array.ARRAY_TP, ArrayRequested.TP_ARRAY);

	private final Array array;

	private final ArrayRequested controlBlockArray;

	RequestedArray(Array array, ArrayRequested controlBlockArray) {
		this.array = array;
		this.controlBlockArray = controlBlockArray;
	}

	/**
	 * The array as used by the time estimates.
	 */
	public Array getArray() {
		return array;
	}

	/**
	 * The array as requested in the control block of an observing unit set.
	 */
	public ArrayRequested getControlBlockArray() {
		return controlBlockArray;
	}
}
