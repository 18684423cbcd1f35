package alma.obsprep.bo.obsproject;

/**
 * InvalidGroupIndexException: a spectral window carries a baseband group index outside the
 * allowed range.
 */
public class InvalidGroupIndexException extends Exception {

	/**
	 * A fixed id keeps serialised instances of this exception compatible.
	 */
	private static final long serialVersionUID = 1L;

	public InvalidGroupIndexException(String message) {
		super(message);
	}
}
