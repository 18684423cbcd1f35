package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.valuetypes.Frequency;

import java.util.EnumSet;

/**
 * AtmosphericWindow: atmospheric windows, named after their centre frequency, that calibration
 * times depend on.
 */
public enum AtmosphericWindow {
	GHZ175,
	GHZ321,
	GHZ365;

	/**
	 * The window among the candidates that contains the frequency.
	 */
	public static AtmosphericWindow determineAtmosphericWindow(Frequency frequency, EnumSet<AtmosphericWindow> candidates)
			throws AtmosphericWindowNotFoundException {
		throw new UnsupportedOperationException("gap");
	}
}
