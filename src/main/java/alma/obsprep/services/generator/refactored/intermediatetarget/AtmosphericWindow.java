package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.valuetypes.Frequency;

import java.util.EnumSet;

/**
 * AtmosphericWindow: stretches of the spectrum, named after their frequency, where the atmosphere
 * is less transparent and calibrations take longer: the wing of the 183 GHz water line in band 5
 * (170 to 180 GHz) and the water lines of band 7 at 321-325 GHz (315 to 327 GHz) and 368 GHz (355
 * to 373 GHz).
 */
public enum AtmosphericWindow {
	GHZ175(170.0, 180.0),
	GHZ321(315.0, 327.0),
	GHZ365(355.0, 373.0);

	private final double minGHz;

	private final double maxGHz;

	AtmosphericWindow(double minGHz, double maxGHz) {
		this.minGHz = minGHz;
		this.maxGHz = maxGHz;
	}

	/**
	 * The window among the candidates that contains the frequency.
	 */
	public static AtmosphericWindow determineAtmosphericWindow(Frequency frequency, EnumSet<AtmosphericWindow> candidates)
			throws AtmosphericWindowNotFoundException {
		// Both bounds are inclusive: 170.0 and 180.0 GHz both fall in GHZ175.
		double f = frequency.getContentInGHz();
		// Only the candidates are tried, in declaration order. A frequency outside all of them
		// throws, e.g. 200 GHz with every window.
		for (AtmosphericWindow w : candidates) {
			if (f >= w.minGHz && f <= w.maxGHz) {
				return w;
			}
		}
		throw new AtmosphericWindowNotFoundException("No atmospheric window of " + candidates + " contains " + f + " GHz");
	}
}
