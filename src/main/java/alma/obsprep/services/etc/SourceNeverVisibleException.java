package alma.obsprep.services.etc;

/**
 * SourceNeverVisibleException.
 */
public class SourceNeverVisibleException extends Exception {

	private static final long serialVersionUID = 1L;
}
