package alma.obsprep.services.generator.refactored.obsparams;

/**
 * UnableToDetermineCalibrationTimeException: the calibration configuration has no time for the
 * calibration asked for.
 */
public class UnableToDetermineCalibrationTimeException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The message is logged and copied into the generation error raised for it.
	 */
	public UnableToDetermineCalibrationTimeException(String message) {
		super(message);
	}
}
