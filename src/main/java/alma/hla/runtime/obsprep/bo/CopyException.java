package alma.hla.runtime.obsprep.bo;

/**
 * CopyException: a business object could not be copied. Unchecked, since
 * {@link BusinessObject#deepCopy()} is called without a handler.
 */
public class CopyException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Wraps the reflective failure of a bean copy as its cause.
	 */
	public CopyException(Throwable cause) {
		super(cause);
	}
}
