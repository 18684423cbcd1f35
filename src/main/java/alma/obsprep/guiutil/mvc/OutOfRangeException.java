package alma.obsprep.guiutil.mvc;

/**
 * Thrown when a coordinate lies outside the range allowed for it.
 */
public class OutOfRangeException extends Exception {

	/**
	 * Carries no message; the exception type alone says the value is out of range.
	 */
	private static final long serialVersionUID = 1L;
}
