package alma.obsprep.bo.enumerations;

/**
 * The spectral averaging (smoothing) factors of a spectral window.
 */
public enum SpectralAverage {
	;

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
	 * Returns the spectral average for the given smoothing factor.
	 */
	public static SpectralAverage getValue(int smoothingFactor) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Returns the factor by which this averaging, with the given smoothing function, scales the
	 * spectral resolution.
	 */
	public double getResolutionScalingFactor(String smoothingFunction)
			throws UnknownWindowingFunctionException {
		throw new UnsupportedOperationException("gap");
	}
}
