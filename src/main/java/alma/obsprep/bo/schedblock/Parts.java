package alma.obsprep.bo.schedblock;

import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Helpers shared by the parts of a scheduling block: part IDs and zero values.
 */
final class Parts {

	private static final Random RANDOM = new SecureRandom();

	private Parts() {
	}

	/** @return a new part ID, unique within any document for all practical purposes. */
	static String newPartId() {
		// X followed by the 64 random bits as 16 zero-padded hex digits, e.g. X00000000000000ff,
		// so every ID has 17 characters.
		return String.format("X%016x", RANDOM.nextLong());
	}

	/** @return the value, a new zero value, set to its default unit. */
	static <V extends AbstractDoubleWithUnit<?>> V zero(V value) {
		value.setUnitToDefault();
		return value;
	}
}
