package alma.obsprep.services.etc;

/**
 * Phase1DataRateCalculator: data rates and volumes of a science goal.
 */
public class Phase1DataRateCalculator {

	/**
	 * The data rate of an observation could not be determined.
	 */
	public static class UnableToDetermineInstantaneousDataRateException extends Exception {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * The data rate of one spectral spec.
	 */
	public static class SpectralSpecDataRate {
	}
}
