package alma.obsprep.services.experts;

/**
 * InvalidConfigurationParametersException: no configuration can be chosen for the given
 * parameters.
 */
public class InvalidConfigurationParametersException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidConfigurationParametersException() {
		super();
	}

	public InvalidConfigurationParametersException(String message) {
		super(message);
	}

	/**
	 * @param frequencyInGHz the frequency for which no configuration could be chosen
	 */
	public InvalidConfigurationParametersException(double frequencyInGHz) {
		// Also used for zero, negative and NaN frequencies and for frequencies outside every
		// receiver band.
		super("Invalid configuration parameters for frequency " + frequencyInGHz + " GHz");
	}
}
