package alma.obsprep.services.experts;

/**
 * Thrown when a frequency lies outside the receiver bands.
 */
public class InvalidFrequencyException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Leaves the message null.
	 */
	public InvalidFrequencyException() {
	}

	public InvalidFrequencyException(String message) {
		super(message);
	}
}
