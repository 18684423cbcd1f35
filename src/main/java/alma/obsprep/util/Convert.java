package alma.obsprep.util;

import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.regex.Pattern;

/**
 * Conversion utilities.
 */
public final class Convert {
	
	// number of decimal places accuracy to use for coordinate conversions
	public static final int DECIMAL_PLACES_ACCURACY = 3;
	
	/**
	 * One hour of RA equals 15 degrees.
	 */
	public static final double HOURS_TO_DEGREES = 15.0;
	
	// range of values in milliarcseconds for dec and RA
	public static final double MAX_MILLISECS_DEC = 3.24E08;
	/**
	 * MAX_MILLISECS_DEC is 90 × 3,600,000. This value is 86,399,999 × 15, which is what parsing
	 * 23:59:59.999 as RA produces.
	 */
	public static final double MAX_MILLISECS_RA = 1.295999985E09;
	
	public static final int MILLISECS_PER_SEC = 1000;
	public static final int SECONDS_PER_MINUTE = 60;
	public static final int MINUTES_PER_DEGREE = 60;
	public static final int MINUTES_PER_HOUR = 60;
	
	public static final int DEC_MAX_DEGREES = 90;
	public static final int RA_MAX_HOURS = 24;
	
	// conversion helpers
	public static final int MILLISECS_PER_MINUTE = MILLISECS_PER_SEC * SECONDS_PER_MINUTE;
	/**
	 * 3,600,000 is the number of milliarcseconds per degree for Dec and of milliseconds per hour
	 * of time for RA. One splitting routine serves both.
	 */
	public static final int MILLISECS_PER_UNIT = MILLISECS_PER_MINUTE * MINUTES_PER_DEGREE;
	
	// number formatting helpers
	public static final int FW_BEFORE = 2;
	public static final int FW_AFTER = 3;
	
	public static final BigDecimal BD_MILLISECS_PER_UNIT = BigDecimal.valueOf(MILLISECS_PER_UNIT);
	public static final BigDecimal BD_MILLISECS_PER_MINUTE = BigDecimal.valueOf(MILLISECS_PER_MINUTE);
	public static final BigDecimal BD_MILLISECS_PER_SEC = BigDecimal.valueOf(MILLISECS_PER_SEC);
	
	/**
	 * No instantiating this guy: utilities only (more or less functions)
	 */
	private Convert() {};
	
	
	// Verify that DD:MM:SS is in range.
	// Throws InvalidCoordException if not.
	private static void checkBoundsDDMMSS(int sign, int degrees, int minutes, 
			                              int seconds, int millis) throws InvalidCoordException 
			                              
	{
		// Degrees are checked as a magnitude, so the sign does not matter. Exactly 90 is allowed
		// only when the minutes, seconds and millis are all zero.
		if ( (degrees > DEC_MAX_DEGREES ||
			  minutes >= MINUTES_PER_DEGREE ||
			  seconds >= SECONDS_PER_MINUTE ||
			  millis >= MILLISECS_PER_SEC)  
			  ||
			 (degrees == DEC_MAX_DEGREES &&
			  (minutes > 0 || seconds > 0 || millis > 0)) )
		{
			// The fields appear unpadded in the message, e.g. "-5:3:2.7".
			throw new InvalidCoordException("Illegal DD:MM:SS value: " + valuesToString(sign, degrees, minutes,
					                                 seconds, millis));
		}
			
	}
	
	
	// Verify that HH:MM:SS.SSS is in range.
	// Throws InvalidCoordException if not.
	private static void checkBoundsHHMMSS(int sign, int hours, int minutes, 
			                              int seconds, int millis) 
		throws InvalidCoordException 
	{
		// RA must be non-negative and below 24:00:00.000. Every upper bound is exclusive.
		if (sign < 0 ||
			hours >= RA_MAX_HOURS ||
			minutes >= MINUTES_PER_HOUR ||
			seconds >= SECONDS_PER_MINUTE ||
			millis >= MILLISECS_PER_SEC)
		{
			throw new InvalidCoordException("Invalid HH:MM:SS.SSS value: " + valuesToString(sign, hours, minutes,
					                                 seconds, millis));
		}
	}
	
	 // Returns num milliseconds as HHMMSS.MMM.
	 // Quick and dirty.
	 public static String convertToXXMMSS(long milliarc)
	 {
		 String sign = "";
		 long milliseconds = 0;
		 long seconds = 0;
		 long minutes = 0;
		 long hours = 0;
		 
		 if (milliarc < 0) {
			 sign = "-";
			 milliarc = -milliarc;
		 }
		 // The fields are joined with no separators. Example: 3,723,004 gives hours 1, minutes 2,
		 // seconds 3 and millis 4. The sign applies once, to the whole string.
		 milliseconds = milliarc % 1000;
		 seconds = milliarc / 1000;
		 minutes = seconds / 60;
		 seconds = seconds % 60;
		 hours = minutes / 60;
		 minutes = minutes % 60;
		 String resultStr = sign + TextUtils.zeroPadded(2, hours) + 
		                           TextUtils.zeroPadded(2, minutes) + 
		                           TextUtils.zeroPadded(2, seconds) + "." + 
		                           TextUtils.zeroPadded(3, milliseconds);
		 return resultStr;
	 }
	

	// Return num degrees from DD:MM:SS(.SSS)?. 
	// Throws InvalidCoordException and NumberFormatException.
	public static double DDMMSSToDeg(String dec) 
		throws InvalidCoordException, NumberFormatException
	{
		// Example: "12:30:00" gives 45,000,000 / 3,600,000 = 12.5 degrees.
		return DDMMSSToMilliarcsec(dec) / (MINUTES_PER_DEGREE * SECONDS_PER_MINUTE * MILLISECS_PER_SEC);
	}
	

	/**
	 * Return num milliseconds from DD:MM:SS(.SSS)?. 
	 * Throws InvalidCoordException and NumberFormatException.
	 * @return double
	 */
	public static double DDMMSSToMilliarcsec(String dec) 
		throws InvalidCoordException, NumberFormatException
	{
		return stringToMilliarcsec(dec, false, false);
	}

	
	/**
	 * Return number of degrees from HH:MM:SS(.SSS)?. 
	 * Throws InvalidCoordException and NumberFormatException.
	 * @return double
	 */
	public static double HHMMSSToDeg(String ra) 
		throws InvalidCoordException, NumberFormatException
	{	
		// The milliarcseconds already include the factor of 15, so this divisor yields degrees:
		// "01:00:00" gives 15.0.
		return HHMMSSToMilliarcsec(ra) / (MINUTES_PER_HOUR * SECONDS_PER_MINUTE * MILLISECS_PER_SEC);
	}
	
	
	/**
	 * Return HH:MM:SS(.SS)?. into (double) milliseconds. 
	 * Throws InvalidCoordException and NumberFormatException.
	 * @return double
	 */
	public static double HHMMSSToMilliarcsec(String ra) 
		throws InvalidCoordException, NumberFormatException
	{
		return stringToMilliarcsec(ra, true, false);
	}
	
	
	/**
	 * Return HH:MM:SS.SSS into num seconds.
	 * Will throw a (runtime) NumberFormatException if parsing fails.
	 * Will throw an InvalidCoordException if parsing 
	 * fails or if the coordinate falls outside its legal range.
	 * @return double
	 */
	public static double HHMMSSToSec(String value) throws InvalidCoordException, NumberFormatException {
		return HHMMSSToMilliarcsec(value) / HOURS_TO_DEGREES / MILLISECS_PER_SEC;
	}
	
	
	/**
	 * Return whether the argument is between valid range.
	 * @param dec milliarcsec.
	 * @return boolean
	 */
	public static boolean isValidDec(long dec) {
		// The range is inclusive, ±324,000,000, i.e. ±90 degrees.
		return (-MAX_MILLISECS_DEC <= dec) &&
		       (dec <= MAX_MILLISECS_DEC);
	}
		
	
	/**
	 * Return whether the argument is between valid range.
	 * @param dec milliarcsec.
	 * @return boolean
	 */
	public static boolean isValidDec(BigDecimal dec) {
		// BigDecimal.compareTo returns -1, 0 or 1, so "!= 1" means "not greater". Both ends are
		// inclusive.
		return (BigDecimal.valueOf(MAX_MILLISECS_DEC).negate().compareTo(dec) != 1) && 
		       (dec.compareTo(BigDecimal.valueOf(MAX_MILLISECS_DEC)) != 1);
	}

	
	public static boolean isValidRA(long ra) {
		// The range is inclusive, 0 to 1,295,999,985.
		return (0 <= ra) && 
		       (ra <= MAX_MILLISECS_RA);
	}
	
	
	
	/**
	 * Return whether the argument is between valid range.
	 * @param ra milliarcsec
	 * @return boolean
	 */
	public static boolean isValidRA(BigDecimal ra) {
		return (BigDecimal.ZERO.compareTo(ra) != 1) && 
		       (ra.compareTo(BigDecimal.valueOf(MAX_MILLISECS_RA+1)) != 1);
	}

	
 	/**
 	 * Return DD:MM:SS.SS representation from degrees.
 	 * Will throw an InvalidCoordException if the coordinate falls outside its legal range.
 	 * @return String
 	 */
	public static String degToDDMMSS(double degrees) throws OutOfRangeException, InvalidCoordException {
		// Degrees are multiplied by 3,600,000 and kept to three decimals, rounding half up.
		// Example: 12.5 degrees gives 45,000,000, which is 12 units and 30 minutes.
		return milliarcsecToString(BigDecimal.valueOf(degrees).multiply(BigDecimal.valueOf(MILLISECS_PER_UNIT)).setScale(DECIMAL_PLACES_ACCURACY, BigDecimal.ROUND_HALF_UP), false, false);
	}

	
	public static String degToHHMMSS(double degrees) throws OutOfRangeException, InvalidCoordException {
		// 15 degrees gives 54,000,000, which the RA path divides by 15 into 1 hour.
		return milliarcsecToString(BigDecimal.valueOf(degrees).multiply(BigDecimal.valueOf(MILLISECS_PER_UNIT)).setScale(DECIMAL_PLACES_ACCURACY, BigDecimal.ROUND_HALF_UP), true, false);
	}

	
	public static String milliarcsecToDDMMSS(double milliarcsec) throws OutOfRangeException, InvalidCoordException {
		return milliarcsecToString(BigDecimal.valueOf(milliarcsec), false, false);
	}

	
	public static String milliarcsecToHHMMSS(double milliarcsec) throws OutOfRangeException, InvalidCoordException {
		return milliarcsecToString(BigDecimal.valueOf(milliarcsec), true, false);
	}

	
	/**
 	 * Return either DD:MM:SS.SSS or HH:MM:SS.SSSS representation from milliarcseconds.
 	 * Decimal places always counted from a BigDecimal context. Seconds get 3 decimal places
 	 * in DD:MM:SS format and 4 in HH:MM:SS format.
 	 * Will throw an InvalidCoordException if the coordinate falls outside its legal range.
 	 * @return String
 	 */
	public static String milliarcsecToString(BigDecimal milliarcsec, boolean isRA, boolean skipBoundsCheck) throws OutOfRangeException, InvalidCoordException {
		
    	if (!skipBoundsCheck) {
    		if (isRA) {
    			if (!isValidRA(milliarcsec)) { 
	    			throw new InvalidCoordException("Invalid masec RA: " + milliarcsec);
    			}
			} else if (!isValidDec(milliarcsec)) {
	    		throw new InvalidCoordException("Invalid masec Dec: " + milliarcsec);
			}
    	}
    	
    	// Every division below keeps 16 significant digits, whatever the precision of the input.
    	MathContext mc = MathContext.DECIMAL64;
		DecimalFormat formatter = new DecimalFormat();
		formatter.setMinimumIntegerDigits(FW_BEFORE);
 		// Seconds are truncated, not rounded. A value such as 59.9999 therefore never prints as
 		// 60.000, and no carry into the minutes field is ever needed.
 		formatter.setRoundingMode(RoundingMode.DOWN);
		
 		BigDecimal val;
 		if (isRA) {
 			// special handling for ra - 4 decimal places
 			val = milliarcsec.divide(BigDecimal.valueOf(HOURS_TO_DEGREES), mc);
 			// Setting the minimum fraction digits above the formatter's default maximum of three
 			// also raises the maximum. RA seconds get four places and Dec seconds get three. The
 			// decimal separator follows the default locale.
 			formatter.setMinimumFractionDigits(FW_AFTER+1);
 		} else {
 			val = new BigDecimal(milliarcsec.toString());
 			formatter.setMinimumFractionDigits(FW_AFTER);
 		}
		
		// Non-negative results start with a space, so both signs produce the same field widths.
		char sign = ' ';
 		if (val.compareTo(BigDecimal.ZERO) < 0){
 			// the sign is kept separately and the value made positive for the division below
 			sign = '-';
 			val = val.negate();
 		}

		// Units are degrees for Dec and hours for RA, since RA has already been divided by 15.
		// Only the whole quotient is kept, and the remainder is recomputed from it by subtraction.
		// Example: 45,296,789 gives 12 units, then 34 minutes, leaving 56,789 for the seconds,
		// which format as 56.789.
		BigDecimal[] div = val.divideAndRemainder(BD_MILLISECS_PER_UNIT, mc);
		BigDecimal divUnits = div[0];
		BigDecimal divRemainder = val.subtract(divUnits.multiply(BD_MILLISECS_PER_UNIT));
 		div = divRemainder.divideAndRemainder(BD_MILLISECS_PER_MINUTE, mc);
 		BigDecimal divMinutes = div[0];
		divRemainder = divRemainder.subtract(divMinutes.multiply(BD_MILLISECS_PER_MINUTE));
		String divSec = formatter.format(divRemainder.divide(BD_MILLISECS_PER_SEC, mc));
		
 		StringBuffer sb = new StringBuffer();
 		sb.append(sign);
 		sb.append(TextUtils.zeroPadded(FW_BEFORE, divUnits.intValue()));
 		sb.append(':');
 		sb.append(TextUtils.zeroPadded(FW_BEFORE, divMinutes.intValue()));
 		sb.append(':');
 		sb.append(divSec);
 		
 		return sb.toString();
 	}
	
	
	
	/**
	 * Normalize DD:MM:SS.SS string.
	 * Will throw NumberFormatException or an InvalidCoordException if the string can't be parsed into a
	 * valid, legal angle that way.
	 * @return String
	 */
	public static String normalizeDec(String dec) throws OutOfRangeException, InvalidCoordException,
	                                                     NumberFormatException  
	{
		// The string is parsed and then reformatted. "+1:2:3.4" gives 3,723,400, which formats as
		// 1 unit, 2 minutes and 03.400 seconds.
		return milliarcsecToDDMMSS(DDMMSSToMilliarcsec(dec));
	}
	

	/**
	 * Normalize HH:MM:SS.SS string.
     * Will throw NumberFormatException or an InvalidCoordException if the string can't be parsed into a
	 * valid, legal angle that way.
	 * @return String
	 */
	public static String normalizeRa(String ra) throws OutOfRangeException, InvalidCoordException, 
                                                       NumberFormatException 
	{
		return milliarcsecToHHMMSS(HHMMSSToMilliarcsec(ra));
	}

	
	/**
	 * Round a double off to the desired number of decimal places.
	 * @param value double
	 * @param places int
	 * @return double
	 */
	public static double round(double value, int places) {
		double scale = 1.0;
		for (int i = 1; i <= places; ++i) scale *= 10.0;
		value = value * scale;
		// let the int cast do the truncating after adding/subtracting 0.5 to the val 
		if (value >= 0.0) 
			value = value + 0.5;
		else 
			value = value - 0.5;
		// The int cast truncates toward zero, so adding ±0.5 first rounds half away from zero.
		// Example: round(-1.25, 1) computes -12.5 - 0.5 = -13 and returns -1.3. The scaled value
		// must lie within int range.
		return (int)value / scale;
	}
	
	
	/**
	 * Convert a seconds value to HH:MM:SS.SSS, without validating the range.
	 * @param seconds long
	 * @return String
	 */
	public static String secToHHMMSS(long seconds) throws OutOfRangeException, InvalidCoordException {
		// Seconds × 1000 take the Dec path, so there is no division by 15 and the units field
		// counts hours. Example: 3,723 s gives 1 hour, 2 minutes and 03.000 seconds. Bounds are
		// skipped, so 24 hours or more are not rejected.
		return milliarcsecToString(BigDecimal.valueOf(seconds).multiply(BigDecimal.valueOf(MILLISECS_PER_SEC)), false, true);
	}
	
	
 	/**
 	 * Return num milliseconds from either DD:MM:SS or HH:MM:SS. 
 	 * Can throw a NumberFormatException if the format is wrong.
 	 * @return double
 	 */
	private static double stringToMilliarcsec(String val, boolean isRA, boolean skipBoundsCheck) 
		throws InvalidCoordException, NumberFormatException
	{
		String colonSep = val;
		double milliarcsec = 0;
		String divStr;

		try {
			// trim and remove + marker for positive numbers to keep things sane 
			// (the leading sign must apply to hour value)
			colonSep = colonSep.trim();
			// Only a leading '+' is removed here. A leading '-' is kept and handled by each
			// parser.
			if (colonSep.startsWith("+")) {
				colonSep = colonSep.substring(1);
			}
			
	 		// Check to see whether the string has ':' characters in it or not. If it does, 
	 		// then separate out the int components. Otherwise, parse the string without colons. 
			if (colonSep.indexOf(':') == -1) {
				// parse the value even with out colons
				milliarcsec = stringToMilliarcsecNoColons(colonSep, isRA, skipBoundsCheck);
			} else {
				milliarcsec = 0;
				// tokenize wrt normal and standard ra/dec separators (' ' and ':')
				StringTokenizer stok = new StringTokenizer(colonSep, " :");
				// Spaces separate fields too, but this branch is only reached when at least one
				// colon is present.
				int sign = 1;
				// we actually need at least something at the start...
				String unitsStr = stok.nextToken();

				// process...
				int divUnits = 0;    // DD or HH value
				int divMinutes = 0;  // MM values 
				int divSec = 0;      // SS value
				int divMillis = 0;   // milliarcseconds
				// cascade down until the n + 1-th value is null (n counted from the least significant digits, i.e. MS)
				if (stok.hasMoreTokens()) {
					divStr = stok.nextToken();
					// Minutes and seconds are optional. Missing fields stay zero, so "12:30"
					// parses as 12:30:00.000.
					divMinutes = new Integer(divStr);
					if (stok.hasMoreTokens()) {
						// seconds always come together with milliseconds, i.e. HH:MM:<SS.SSS> or DD:MM:<SS.SSS>
						// last value, may or may not have something after it. The thing after it would be
						// milliarcseconds
						divStr = stok.nextToken(": ,.");
						// The previous call switched the delimiters to ':', space, ',' and '.'.
						// The seconds therefore stop at a decimal point or comma, and the next
						// token is the fraction.
						divSec = new Integer(divStr);
						if (stok.hasMoreTokens()) {
							// any thing following can only be milliarcseconds.
							divStr = stok.nextToken(".,");
							
							// pad and cut to exactly three digits of milliseconds
							for (int i=1 ; i <= FW_AFTER; i++) {
								divStr += "0";
							}
				        	// The fraction is read as the decimal part of a second. ".5" pads to
				        	// "5000" and is cut to 500 ms, while ".123456" is cut to 123. Extra
				        	// digits are dropped, not rounded.
				        	divStr = divStr.substring(0, FW_AFTER);
							divMillis = new Integer(divStr);
						}
					}
				}

				// Extract sign. Leading element in HHMMSS.SS, DDMMSS.SS is a 
				// special case in which the sign is included. Note. 00.XXYYY 
				// values are not allowed (i.e. XX:YY:ZZ.VVWWW must be in legal range) 
				if (unitsStr.startsWith("-")) {
					// set sign, remove '-' (so it can be parsed as an int)
					sign = -1;
					// The sign is held apart from the unit value so that "-0:30:00" keeps it,
					// because parsing "-0" alone gives 0. Example: "-12:30:00" gives sign -1 and
					// divUnits 12.
					divUnits = -new Integer(unitsStr).intValue();
				} else {
					divUnits = new Integer(unitsStr);
				}
				
				// bounds checking
				if (!skipBoundsCheck) {
					if (isRA) {
						// Bounds are checked on the unscaled hour fields, before the factor of 15
						// is applied.
						checkBoundsHHMMSS(sign, divUnits, divMinutes, divSec, divMillis);
					} else {
						checkBoundsDDMMSS(sign, divUnits, divMinutes, divSec, divMillis);
					}
				}
				
				// done
				// milliseconds
				milliarcsec = sign * (divUnits * MILLISECS_PER_UNIT + divMinutes * MILLISECS_PER_MINUTE +
						divSec * MILLISECS_PER_SEC + divMillis);
				// ra is in fact represented in hours / 24 - convert to degrees 
				if (isRA) {
					// The sum is computed in int. Within bounds, its largest value is 324,000,000,
					// which fits. RA is then scaled to degrees: "01:00:00" gives 3,600,000 × 15 =
					// 54,000,000.
					milliarcsec *= HOURS_TO_DEGREES;
				}
			}
		} catch (NumberFormatException exc) {
			// rethrow now
			throw new NumberFormatException("Invalid number: '" + exc.getMessage() + "'");
		}
		return milliarcsec;
	}
	
 	/**
 	 * Return num milliseconds from either DDMMSS or HHMMSS. 
 	 * Can throw a NumberFormatException if the format is wrong. 
 	 * This is not a generic method. It is very specific and is not 
 	 * intended to be used directly - use stringToMilliarcsec instead.
 	 * @return double
 	 */
	private static double stringToMilliarcsecNoColons(String val, boolean isRA, 
			boolean skipBoundsCheck) throws InvalidCoordException, NumberFormatException
	{
        // expected number of digits in DDMMSS / HHMMSS
        int len = 6;
	    StringBuffer sb = null;
		
		String tmpval = val;
		double milliarcsec = 0;

		String hours = null;
		String minutes = null;
		String seconds = null;
		String millis = "000";

		int h = 0;
		int m = 0;
		int s = 0;
		int mi = 0;
		
		// Check to see if we have a flt. Will return -1 if we don't have the '.'
		tmpval = tmpval.trim();
		int fltIndex = tmpval.indexOf('.');
		int endOfInt = tmpval.length();
		
		int sign = 1;
		if (fltIndex == -1) {
			fltIndex = endOfInt;
		}
		
		int fltOffset = 0;
		if (tmpval.startsWith("-")) {
			// The '-' is skipped when slicing the digits and is applied once to the total.
			fltOffset = 1;
			sign = -1;
		}
		
		// Separate the float into left and right portions
		String tmpValFlt = tmpval.substring(fltOffset, fltIndex);
		tmpValFlt = tmpValFlt.trim();
		
		// Normalize first to handle fractional parts of the string
		if (fltIndex < endOfInt) {
			// Get milliseconds from after the flt
			millis = tmpval.substring(fltIndex + 1, endOfInt);
			millis += "000"; // add floating point precision
			// With a fraction, the integer digits go through TextUtils.padded. Without one, they
			// go through rightpadded, after a single digit has been widened to two. The first,
			// middle and last two characters then become units, minutes and seconds.
			sb = new StringBuffer(TextUtils.padded("000000", len, tmpValFlt));
		} else {
			StringBuffer temp = new StringBuffer(tmpValFlt);
			if (temp.length() == 1) {
				temp.insert(0, "0"); // normalize
			}
			sb = new StringBuffer(TextUtils.rightpadded("000000", len, temp.toString()));
		}
		// Without a fraction this is the default "000". With one, it is the fraction plus "000"
		// cut to three digits, so ".05" gives 50 ms.
		millis = millis.substring(0, FW_AFTER);
		
		// reject input with more digits than DDMMSS / HHMMSS
		if (sb.length() > len) {
			// well this shouldn't happen...
			throw new InvalidCoordException("String too long: '" + tmpval + "'");
		}
		hours = sb.substring(0, 2);
		minutes = sb.substring(2, 4);
		seconds = sb.substring(4, 6);
        
		// convert the parsed Strings to ints
		try {
			h = new Integer(hours).intValue();
		} catch (NumberFormatException exc) {
			// already handled upstream, so rethrow without problem
			throw new NumberFormatException(exc.getMessage());
		}
		m = new Integer(minutes).intValue();
		s = new Integer(seconds).intValue();
		try {
			mi = new Integer(millis).intValue();
		} catch (NumberFormatException exc) {
			// already handled upstream, so rethrow without problem
			throw new NumberFormatException(exc.getMessage());
		}
		
		if (!skipBoundsCheck) {
			if (isRA) {
				checkBoundsHHMMSS(sign, h, m, s, mi);
			} else {
				checkBoundsDDMMSS(sign, h, m, s, mi);
			}
		}
		
		// This is the same total as in the colon parser, with the same factor of 15 for RA.
		milliarcsec = sign * (h * MILLISECS_PER_UNIT + m * MILLISECS_PER_MINUTE + s * MILLISECS_PER_SEC + mi);
    	// ra is in fact represented in hours / 24 - convert to degrees 
		if (isRA) {
			milliarcsec *= HOURS_TO_DEGREES;
		}
		return milliarcsec;
	}

	// Format the values as a string.
	private static String valuesToString(int sign, 
			                             int divHoursDegrees, 
			                             int divMinutes, 
			                             int divSec, 
			                             int divMilliarcSec) 
	{
		String signStr = null;
		if (sign < 0) {
			signStr = "-";
		} else {
			signStr = "";
		}
		return signStr + divHoursDegrees + ":" + divMinutes + ":" + divSec + "." + divMilliarcSec;
	}


	/**
	 * Convert a <code>java.util.Date</code> to human readable date/time 
	 * <code>yyyy.MM.dd HH.mm</code>. This differs from the <code>toString</code>
	 * method of Date in that the <code>toString</code> method returns 
	 * something more akin to what one can expect of an invoice.
	 * 
	 * @param date Date
	 * @return String
	 */
	public static String convertToDateTime(Date date) {
		String result = null;
		try {
			// SimpleDateFormat is not thread-safe, so each call borrows one of the three pooled
			// instances. take() blocks while all of them are in use, and put() hands the borrowed
			// one back.
			DateFormat sdf = converterPool.take();
			result = sdf.format(date);
			converterPool.put(sdf);
		} catch(InterruptedException ie) {
			// fall back to a fresh formatter
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH.mm");
			// An interrupted wait formats with a private formatter instead of a pooled one.
			result = sdf.format(date);
		}
		return result;
	}
	
	/**
	 * The queue is fair, so waiting threads receive formatters in arrival order. All three
	 * instances use the same pattern as the fallback.
	 */
	private static ArrayBlockingQueue<DateFormat> converterPool = new ArrayBlockingQueue<DateFormat>(3, true, 
		Arrays.asList(new SimpleDateFormat("yyyy.MM.dd HH.mm"), 
				      new SimpleDateFormat("yyyy.MM.dd HH.mm"), 
				      new SimpleDateFormat("yyyy.MM.dd HH.mm")));
	

	/**
	 * Convert a date to an <a href="http://www.w3.org/TR/NOTE-datetime">ISO-8601</a>
	 * compliant date and return as a String
	 * @param time long
	 * @return The date and time in ISO-8601 format 
	 * eg. <code>1997-07-16T19:20:30.000</code>.
	 */
	public static String convertToISO(long time) {
		return convertToISO(new Date(time), false);
	}

	/**
	 * Convert a <code>Date</code> to an <a href="http://www.w3.org/TR/NOTE-datetime">
	 * ISO-8601</a> compliant date and return as a String
	 * @param date Date
	 * @return The date and time in ISO-8601 format 
	 * eg. <code>1997-07-16T19:20:30.000</code>.
	 */
	public static String convertToISO(Date date) {
		return convertToISO(date, false);
	}

	/**
	 * @param time long
	 * @return The date and time in ISO-8601 format 
	 * (but without milliseconds) eg. <code>1997-07-16T19:20:30</code>.
	 */
	public static String convertToShortISO(long time) {
		return convertToISO(new Date(time), true);
	}

	/**
	 * Convert a <code>Date</code> to a <a href="http://www.w3.org/TR/NOTE-datetime">
	 * ISO-8601</a> compliant date and return as a String but omit the milliseconds.
	 * @param date Date
	 * @return String
	 */
	public static String convertToShortISO(Date date) {
		return convertToISO(date, true);
	}
	
	// implementation of converts to ISO
	static String convertToISO(Date date, boolean omitMillisecs) {
		// The default time zone is used, and the result carries no offset or 'Z'.
		Calendar calendar = Calendar.getInstance();

		calendar.setTime(date);

		int year = calendar.get(Calendar.YEAR);
		int month = 0;
		// Semantics for ISO. Months must start from 1. 

		switch (calendar.get(Calendar.MONTH)) {
		case Calendar.JANUARY:
			month = 1;
			break;
		case Calendar.FEBRUARY:
			month = 2;
			break;
		case Calendar.MARCH:
			month = 3;
			break;
		case Calendar.APRIL:
			month = 4;
			break;
		case Calendar.MAY:
			month = 5;
			break;
		case Calendar.JUNE:
			month = 6;
			break;
		case Calendar.JULY:
			month = 7;
			break;
		case Calendar.AUGUST:
			month = 8;
			break;
		case Calendar.SEPTEMBER:
			month = 9;
			break;
		case Calendar.OCTOBER:
			month = 10;
			break;
		case Calendar.NOVEMBER:
			month = 11;
			break;
		case Calendar.DECEMBER:
			month = 12;
			break;
		}

		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		int millisecond = calendar.get(Calendar.MILLISECOND);

		StringBuffer buff = new StringBuffer();

		// The year is written unpadded.
		buff.append(year);
		buff.append("-");
		buff.append(twoChars(month));
		buff.append("-");
		buff.append(twoChars(day));
		buff.append("T");
		buff.append(twoChars(hour));
		buff.append(":");
		buff.append(twoChars(minute));
		buff.append(":");
		buff.append(twoChars(second));
		if (!omitMillisecs) {
			buff.append(".");
			buff.append(threeChars(millisecond));
		}

		return buff.toString();
	}
	
	/**
	 * This expects an ISO-8601 compliant date as a string eg. 1997-07-16T19:20:30  which
	 * may end in a 'Z' (indicates UTC as opposed to local time).
	 * @param date String
	 * @throws NumberFormatException
	 * @throws IllegalArgumentException
	 * @return Calendar
	 */
	public static Calendar convertToCalendar(String date)
		throws NumberFormatException, IllegalArgumentException
	{

		// TODO: see if date is ISO-compliant
		// eg. 1997-07-16T19:20:30, 1997-07-16T19:20+01:00
		// also see Calendar Javadoc - it explains the value ranges for the
		// fields
		int year = 0;
		int month = 0;
		int dayOfMonth = 0;
		int hourOfDay = 0;
		int minute = 0;
		int second = 0;
		int millisecond = 0;

		// Null, empty and whitespace-only strings return null rather than throwing.
		if (date == null) {
			return null;
		} else if (date.equals("")) {
			return null;
		} else if (Pattern.matches("^\\s+$", date)) {
			// regular expression magic : "^" means characters at the beginning
			// of the string,
			// "\s+" means "white space" and "$" means "at end of string". Since
			// there is
			// no "otherwise allowed clause" in the above, it means no non
			// whitespace chars
			// either. So for e.g.
			// "  " gives TRUE
			// " . " gives FALSE
			// "" gives FALSE
			return null;
		}

		// read date/time
		String[] splitDateTime = date.split("[T :-]");

		// Splitting on 'T', space, ':' and '-' turns "YYYY-MM-DDThh:mm:ss.sZ" into six fields, the
		// last being "ss.sZ". At least three fields are needed.
		year = new Integer(splitDateTime[0]).intValue();
		month = new Integer(splitDateTime[1]).intValue();
		dayOfMonth = new Integer(splitDateTime[2]).intValue();

		// ISO months start from one, Calendar months from zero
		switch (month) {
		case 1:
			month = Calendar.JANUARY;
			break;
		case 2:
			month = Calendar.FEBRUARY;
			break;
		case 3:
			month = Calendar.MARCH;
			break;
		case 4:
			month = Calendar.APRIL;
			break;
		case 5:
			month = Calendar.MAY;
			break;
		case 6:
			month = Calendar.JUNE;
			break;
		case 7:
			month = Calendar.JULY;
			break;
		case 8:
			month = Calendar.AUGUST;
			break;
		case 9:
			month = Calendar.SEPTEMBER;
			break;
		case 10:
			month = Calendar.OCTOBER;
			break;
		case 11:
			month = Calendar.NOVEMBER;
			break;
		case 12:
			month = Calendar.DECEMBER;
			break;
		}

		// The optional time fields fall through from seconds down to hours

		boolean utc = false;
		// The field count decides which time fields are read. Six fields read seconds, minutes and
		// hours; five read minutes and hours; four read hours; three read none. More than six
		// fields take the default branch and only the first six are used.
		switch (6 - splitDateTime.length) {
		case 0:
		default:
			// all are there (any other field count is parsed the same way)
			String tmpSeconds = splitDateTime[5];
			float seconds = 0.0f;
			if (tmpSeconds.endsWith("Z")) {
				// 'Z' is recognized only at the end of the seconds field. It switches the calendar
				// to the "UT" zone; otherwise the default zone applies.
				utc = true;
				seconds = new Float(tmpSeconds.substring(0, tmpSeconds.length() - 1)).floatValue();
			} else
				seconds = new Float(tmpSeconds).floatValue();
			second = (int) seconds;
			// The seconds are read as a float and split, so "30.5" gives second 30 and millisecond
			// 500.
			millisecond = Math.round(1000.0f * (seconds - (float) second));
			// <drop through> and continue
		case 1:
			// minutes there
			minute = new Integer(splitDateTime[4]).intValue();
			// <drop through> and continue
		case 2:
			// hours there
			hourOfDay = new Integer(splitDateTime[3]).intValue();
			break;
		case 3:
			// date only
			break;
		}

		// use local time by default
		Calendar cal = Calendar.getInstance();
		if (utc) {
			cal.setTimeZone(TimeZone.getTimeZone("UT"));
		}

		// be strict - need a correct date and time
		cal.setLenient(false);

		// Calendar.getInstance() starts from the current time, so every field must be overwritten.
		// set() has no millisecond parameter, hence the separate call below.
		cal.set(year, month, dayOfMonth, hourOfDay, minute, second);

		// and the millisecond
		cal.set(Calendar.MILLISECOND, millisecond);

		// go through all fields - with a non-lenient calendar this throws
		// if something was set wrong
		try {
			// A non-lenient calendar reports a bad value, such as day 31 of April, only when its
			// fields are computed. Reading every field forces that check here.
			for (int i = 0; i < Calendar.FIELD_COUNT; ++i) {
				cal.get(i);
			}
		} catch (IllegalArgumentException exception) {
			throw new IllegalArgumentException("Invalid field (" + exception.getMessage()
					+ "). Required format is YYYY-MM-DD [hh:mm:ss.mmm]");
		}
		return cal;
	}

	// converts value to two chars (pads with zero if value is single digit)
	private static String twoChars(int value) {
		String tmp = Integer.toString(value);
		if (value < 10) {
			tmp = "0" + tmp;
		}
		return tmp;
	}

	// converts value to three chars (pads with leading zeroes if necessary)
	private static String threeChars(int value) {
		// The last three characters are kept: 5 gives "005" and 45 gives "045".
		String tmp = "00" + Integer.toString(value);
		return tmp.substring(tmp.length() - 3);
	}
	
	/** Testing. */
	public static void main(String[] args) {
		String input = "00:00:00.000";
		String input2 = "11:11:11.111";
		String input3 = "05:05:05.050";
		String input4 = "23:59:59.999";
		// RA rejects a negative sign, so this input prints a stack trace, then milli 0 and a null
		// output.
		String input5 = "-23:59:59.999";
		
		String[] inputs = new String[] { input, input2, input3, input4, input5 };
		for (String inp: inputs) {
			double milli = 0;
			String outp = null;
			try {
				milli = stringToMilliarcsec(inp, true, false);
				outp = milliarcsecToString(BigDecimal.valueOf(milli), true, false);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (InvalidCoordException e) {
				e.printStackTrace();
			} catch (OutOfRangeException e) {
				e.printStackTrace();
			}
			System.out.println(inp + " - " + milli + " - " + outp);
		}
	}

}
