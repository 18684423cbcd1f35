package alma.obsprep.services.generator;

/**
 * BaseBandNotDeployableException.
 */
public class BaseBandNotDeployableException extends Exception {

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
