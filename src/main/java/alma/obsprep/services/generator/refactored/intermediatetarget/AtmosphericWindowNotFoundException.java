package alma.obsprep.services.generator.refactored.intermediatetarget;

/**
 * AtmosphericWindowNotFoundException: a frequency lies in none of the atmospheric windows asked
 * about.
 */
public class AtmosphericWindowNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * This is checked, so every caller must decide what a frequency outside the candidate windows
	 * means.
	 */
	public AtmosphericWindowNotFoundException(String message) {
		super(message);
	}
}
