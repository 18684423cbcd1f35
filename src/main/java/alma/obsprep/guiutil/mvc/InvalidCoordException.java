package alma.obsprep.guiutil.mvc;

/**
 * Thrown when text or a number is not a valid sky coordinate.
 */
public class InvalidCoordException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The message says why the text or number is not a valid coordinate.
	 */
	public InvalidCoordException(String message) {
		super(message);
	}
}
