package alma.obsprep.services.generator;

/**
 * ToBeSupportedException.
 */
public class ToBeSupportedException extends Exception {

	private static final long serialVersionUID = 1L;

	public ToBeSupportedException(String message) {
		super(message);
	}
}
