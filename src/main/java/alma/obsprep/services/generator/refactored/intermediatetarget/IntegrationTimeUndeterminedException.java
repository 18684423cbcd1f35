package alma.obsprep.services.generator.refactored.intermediatetarget;

/**
 * Thrown when no calibration integration time of an ACA array is known for a spectral setup.
 */
public class IntegrationTimeUndeterminedException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * StandardCalIntermediateTarget catches this and keeps the default calibration times.
	 */
	public IntegrationTimeUndeterminedException(String message) {
		super(message);
	}
}
