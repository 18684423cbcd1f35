package alma.obsprep.util;

import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;

/**
 * TextUtils: formatting of numbers, values with units and padded strings.
 */
public class TextUtils {

	/** @return the value with its unit, e.g. "230.538 GHz". */
	public static String format(AbstractDoubleWithUnit<?> value) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the value with the given number of decimals and its unit. */
	public static String format(AbstractDoubleWithUnit<?> value, int decimals) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the number with at least minDecimals and at most maxDecimals decimals. */
	public static String format(double value, int minDecimals, int maxDecimals) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the number left-padded with zeros to the given width. */
	public static String zeroPadded(int width, long value) {
		return String.format("%0" + width + "d", value);
	}

	/** @return the text left-padded to the given length with characters of the padding. */
	public static String padded(String padding, int length, String text) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the text right-padded to the given length with characters of the padding. */
	public static String rightpadded(String padding, int length, String text) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the items of the array that are not among those to remove, in order. */
	public static String[] removeFromArray(String[] array, String[] toRemove) {
		throw new UnsupportedOperationException("gap");
	}
}
