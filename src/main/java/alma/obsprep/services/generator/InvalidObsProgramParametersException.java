package alma.obsprep.services.generator;

/**
 * InvalidObsProgramParametersException.
 */
public class InvalidObsProgramParametersException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidObsProgramParametersException(String message) {
		super(message);
	}
}
