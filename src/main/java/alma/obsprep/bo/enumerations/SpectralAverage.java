package alma.obsprep.bo.enumerations;

/**
 * The spectral averaging (smoothing) factors of a spectral window: N adjacent channels of the
 * correlator are summed into one.
 */
public enum SpectralAverage {
	// Effective resolution (FWHM of the channel response) in units of the averaged channel
	// spacing, for the windowing functions in the order of WINDOWS: the response of the lag
	// window, summed over N adjacent channels.
	AVERAGE_1(1, 1.207, 2.000, 1.816, 1.772, 2.299, 2.667, 1.591),
	AVERAGE_2(2, 0.820, 1.156, 1.104, 1.082, 1.299, 1.464, 0.976),
	AVERAGE_4(4, 0.942, 0.992, 0.996, 1.020, 1.007, 1.035, 0.989),
	AVERAGE_8(8, 0.978, 0.998, 0.999, 1.006, 1.000, 1.000, 0.993),
	AVERAGE_16(16, 0.991, 0.999, 0.999, 1.001, 1.000, 1.000, 0.996);

	/** The windowing (smoothing) functions of a spectral window, as the data model names them. */
	private static final String[] WINDOWS = { "UNIFORM", "HANNING", "HAMMING", "BARTLETT", "BLACKMANN",
			"BLACKMAN_HARRIS", "WELCH" };

	private final int factor;

	private final double[] resolution;

	/**
	 * Each constant must give one value per WINDOWS entry, in that order; a missing value makes
	 * getResolutionScalingFactor throw ArrayIndexOutOfBoundsException.
	 */
	private SpectralAverage(int factor, double... resolution) {
		this.factor = factor;
		this.resolution = resolution;
	}

	/**
	 * Thrown when a smoothing (windowing) function is not known.
	 */
	public static class UnknownWindowingFunctionException extends Exception {
		private static final long serialVersionUID = 1L;

		public UnknownWindowingFunctionException(String message) {
			super(message);
		}
	}

	/**
	 * Returns the spectral average for the given smoothing factor (1, 2, 4, 8 or 16).
	 *
	 * @throws IllegalArgumentException for any other factor
	 */
	public static SpectralAverage getValue(int smoothingFactor) {
		for (SpectralAverage average : values()) {
			// Only the exact factors 1, 2, 4, 8 and 16 match; e.g. 3 is rejected.
			if (average.factor == smoothingFactor) {
				return average;
			}
		}
		throw new IllegalArgumentException("No spectral averaging by " + smoothingFactor);
	}

	/**
	 * Returns the factor by which this averaging, with the given smoothing function, scales the
	 * spectral resolution: the effective resolution in units of the averaged channel spacing
	 * (e.g. 2.0 for Hanning smoothing without averaging).
	 */
	public double getResolutionScalingFactor(String smoothingFunction)
			throws UnknownWindowingFunctionException {
		for (int i = 0; i < WINDOWS.length; i++) {
			// Case-insensitive, so "Hanning" and "HANNING" both match; e.g. AVERAGE_2 with Hanning
			// gives 1.156.
			if (WINDOWS[i].equalsIgnoreCase(smoothingFunction)) {
				return resolution[i];
			}
		}
		throw new UnknownWindowingFunctionException("Unknown windowing function " + smoothingFunction);
	}
}
