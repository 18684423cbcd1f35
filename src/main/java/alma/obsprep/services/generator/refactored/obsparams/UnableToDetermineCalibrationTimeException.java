package alma.obsprep.services.generator.refactored.obsparams;

/**
 * UnableToDetermineCalibrationTimeException.
 */
public class UnableToDetermineCalibrationTimeException extends Exception {

	private static final long serialVersionUID = 1L;
}
