package alma.obsprep.services.generator;

/**
 * Thrown when the parameters of a science goal allow no time estimate or scheduling blocks.
 */
public class InvalidObsProgramParametersException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Checked, so callers must handle or declare parameters that cannot be used.
	 */
	public InvalidObsProgramParametersException(String message) {
		super(message);
	}
}
