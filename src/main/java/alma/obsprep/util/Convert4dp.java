package alma.obsprep.util;

import alma.obsprep.guiutil.mvc.InvalidCoordException;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Convert4dp: sexagesimal conversions that keep four decimal places.
 */
public class Convert4dp {

	/** Decimal places of the seconds that are kept. */
	public static final int DECIMAL_PLACES = 4;

	/**
	 * @param hhmmss hours, minutes and seconds separated by colons or blanks, e.g. "00:42:44.3112";
	 *            minutes and seconds may be left out.
	 * @return the sexagesimal hours HH:MM:SS.ssss converted to degrees.
	 */
	public static double HHMMSSToDeg(String hhmmss) throws InvalidCoordException {
		String text = hhmmss.trim();
		// A leading '+' is dropped, and fields may be separated by colons or runs of blanks.
		String[] fields = text.replaceFirst("^\\+", "").split("[:\\s]+");
		// Rejects empty text, a leading separator, more than three fields and any sign '-', since
		// a right ascension cannot be negative.
		if (fields.length > 3 || fields[0].isEmpty() || text.startsWith("-"))
			throw new InvalidCoordException("Not a sexagesimal time: '" + hhmmss + "'");
		// A non-integer hour or minute throws NumberFormatException rather than
		// InvalidCoordException.
		int hours = Integer.parseInt(fields[0]);
		int minutes = fields.length > 1 ? Integer.parseInt(fields[1]) : 0;
		BigDecimal seconds = fields.length > 2 ? new BigDecimal(fields[2]) : BigDecimal.ZERO;
		// Rounding comes before the range check, so 59.99995 seconds becomes 60.0000 and is
		// rejected.
		seconds = seconds.setScale(DECIMAL_PLACES, RoundingMode.HALF_UP);
		if (minutes < 0 || minutes >= 60 || seconds.signum() < 0 || seconds.doubleValue() >= 60)
			throw new InvalidCoordException("Minutes and seconds must lie in 0..59: '" + hhmmss + "'");
		// Example: "00:42:44.3112" gives 42 / 60 + 44.3112 / 3600 = 0.7123087 hours.
		double hoursTotal = hours + minutes / 60.0 + seconds.doubleValue() / 3600.0;
		if (hoursTotal >= Convert.RA_MAX_HOURS)
			throw new InvalidCoordException("Right ascension must be less than 24 hours: '" + hhmmss + "'");
		return hoursTotal * Convert.HOURS_TO_DEGREES;
	}
}
