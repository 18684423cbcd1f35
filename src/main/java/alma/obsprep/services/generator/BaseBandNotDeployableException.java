package alma.obsprep.services.generator;

/**
 * Thrown when the spectral windows of a setup cannot be placed in the basebands of a receiver tuning.
 */
public class BaseBandNotDeployableException extends Exception {

	/**
	 * Checked, so callers that deploy basebands must handle or declare it.
	 */
	private static final long serialVersionUID = 1L;

	public BaseBandNotDeployableException() {
		super();
	}

	public BaseBandNotDeployableException(String message) {
		super(message);
	}

	public BaseBandNotDeployableException(Throwable cause) {
		super(cause);
	}
}
