package alma.obsprep.services.generator;

/**
 * Thrown for a feature that is not supported yet.
 */
public class ToBeSupportedException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Checked, so callers must handle or declare an unsupported feature.
	 */
	public ToBeSupportedException(String message) {
		super(message);
	}
}
