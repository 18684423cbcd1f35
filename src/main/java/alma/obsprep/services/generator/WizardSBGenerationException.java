package alma.obsprep.services.generator;

/**
 * WizardSBGenerationException: the scheduling blocks of a science goal could not be generated.
 */
public class WizardSBGenerationException extends RuntimeException {

	/**
	 * Unchecked, so calculate() can throw it without declaring it.
	 */
	private static final long serialVersionUID = 1L;

	public WizardSBGenerationException() {
		super();
	}

	public WizardSBGenerationException(String message) {
		super(message);
	}

	public WizardSBGenerationException(Throwable cause) {
		super(cause);
	}
}
