package alma.obsprep.util;

import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * TextUtils: formatting of numbers, values with units and padded strings. Numbers use a decimal
 * point and no grouping, so that they can be read back.
 */
public class TextUtils {

	/** Decimals at most shown by {@link #format(AbstractDoubleWithUnit)}. */
	private static final int MAX_DECIMALS = 6;

	/** @return the value with its unit, e.g. "230.538 GHz". */
	public static String format(AbstractDoubleWithUnit<?> value) {
		// Trailing zeros are dropped: 230.5380 with at most 6 decimals shows as "230.538".
		return format(value.getContent(), 0, MAX_DECIMALS) + " " + value.getUnit();
	}

	/** @return the value with the given number of decimals and its unit. */
	public static String format(AbstractDoubleWithUnit<?> value, int decimals) {
		return format(value.getContent(), decimals, decimals) + " " + value.getUnit();
	}

	/** @return the number with at least minDecimals and at most maxDecimals decimals. */
	public static String format(double value, int minDecimals, int maxDecimals) {
		// Locale.US symbols give a decimal point in every locale. The pattern "0" means no
		// grouping and at least one integer digit.
		DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
		format.setMinimumFractionDigits(minDecimals);
		format.setMaximumFractionDigits(maxDecimals);
		return format.format(value);
	}

	/** @return the number left-padded with zeros to the given width. */
	public static String zeroPadded(int width, long value) {
		// The sign counts toward the width: -5 at width 3 gives "-05".
		return String.format("%0" + width + "d", value);
	}

	/**
	 * @return the text left-padded to the given length with the leading characters of the padding;
	 *         a text that is already as long is returned as it is.
	 */
	public static String padded(String padding, int length, String text) {
		// padding must be at least length - text.length() characters long, or substring throws.
		// For example, padding "    ", length 5 and "ab" give "   ab".
		return text.length() >= length ? text : padding.substring(0, length - text.length()) + text;
	}

	/**
	 * @return the text right-padded to the given length with the leading characters of the
	 *         padding; a text that is already as long is returned as it is.
	 */
	public static String rightpadded(String padding, int length, String text) {
		return text.length() >= length ? text : text + padding.substring(0, length - text.length());
	}

	/** @return the items of the array that are not among those to remove, in order. */
	public static String[] removeFromArray(String[] array, String[] toRemove) {
		List<String> remove = Arrays.asList(toRemove);
		// Every occurrence is removed, repeats included, matched by equals.
		return Arrays.stream(array).filter(item -> !remove.contains(item)).toArray(String[]::new);
	}
}
