package alma.obsprep.services.etc;

/**
 * SourceNeverVisibleException: the source never rises above the horizon of the site.
 */
public class SourceNeverVisibleException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Not the exception of the same simple name that the sensitivity calculator core throws.
	 */
	public SourceNeverVisibleException(String message) {
		super(message);
	}
}
