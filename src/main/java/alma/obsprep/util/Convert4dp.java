package alma.obsprep.util;

import alma.obsprep.guiutil.mvc.InvalidCoordException;

/**
 * Convert4dp: sexagesimal conversions that keep four decimal places.
 */
public class Convert4dp {

	/** @return the sexagesimal hours HH:MM:SS.ssss converted to degrees. */
	public static double HHMMSSToDeg(String hhmmss) throws InvalidCoordException {
		throw new UnsupportedOperationException("gap");
	}
}
