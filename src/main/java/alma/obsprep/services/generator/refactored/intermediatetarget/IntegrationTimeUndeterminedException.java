package alma.obsprep.services.generator.refactored.intermediatetarget;

/**
 * IntegrationTimeUndeterminedException.
 */
public class IntegrationTimeUndeterminedException extends Exception {

	private static final long serialVersionUID = 1L;

	public IntegrationTimeUndeterminedException(String message) {
		super(message);
	}
}
