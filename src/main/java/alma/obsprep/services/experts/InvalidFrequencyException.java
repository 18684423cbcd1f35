package alma.obsprep.services.experts;

/**
 * InvalidFrequencyException.
 */
public class InvalidFrequencyException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidFrequencyException() {
	}

	public InvalidFrequencyException(String message) {
		super(message);
	}
}
