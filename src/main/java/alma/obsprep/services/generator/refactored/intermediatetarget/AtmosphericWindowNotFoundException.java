package alma.obsprep.services.generator.refactored.intermediatetarget;

/**
 * AtmosphericWindowNotFoundException.
 */
public class AtmosphericWindowNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;
}
