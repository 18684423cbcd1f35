package alma.obsprep.ot.valdef;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * AbstractValidator: checks the business objects of one class. A validator made with the
 * constructor without arguments checks the class it is named after: the validator
 * {@code alma.obsprep.ot.valdef.P.XValidator} checks {@code alma.obsprep.bo.P.X}.
 */
public abstract class AbstractValidator {

	private static final String VALIDATOR_PACKAGE = "alma.obsprep.ot.valdef.", BO_PACKAGE = "alma.obsprep.bo.";

	/**
	 * Whether the validator may run in parallel with other validations.
	 */
	private boolean validatorThreadSafe;

	/** The business objects of this class (and its subclasses) are checked. */
	private final Class<?> validatedClass;

	/**
	 * A validator of the business objects it is named after.
	 * @throws IllegalStateException if there is no such class
	 */
	protected AbstractValidator() {
		String name = getClass().getName();
		// Checked first, so a wrongly named class gets this message instead of a search for a
		// made-up class.
		if (!name.startsWith(VALIDATOR_PACKAGE) || !name.endsWith("Validator")) {
			throw new IllegalStateException(name + " is not named after the business objects it checks");
		}
		// alma.obsprep.ot.valdef.schedblock.SchedBlockValidator gives
		// alma.obsprep.bo.schedblock.SchedBlock.
		String bo = BO_PACKAGE + name.substring(VALIDATOR_PACKAGE.length(), name.length() - "Validator".length());
		try {
			// Looked up without initializing it, through the validator's own class loader.
			validatedClass = Class.forName(bo, false, getClass().getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(name + " names no business object: " + bo, e);
		}
	}

	/**
	 * @param validatedClass the class of the business objects to check
	 */
	protected AbstractValidator(Class<? extends BusinessObject> validatedClass) {
		this.validatedClass = validatedClass;
	}

	protected void setValidatorThreadSafe(boolean validatorThreadSafe) {
		this.validatorThreadSafe = validatorThreadSafe;
	}

	/**
	 * @return true if the object is one this validator checks
	 */
	public boolean isFor(BusinessObject bo) {
		// A null object is never checked, since isInstance is false for null.
		return validatedClass.isInstance(bo);
	}

	/**
	 * Checks one business object and reports what is wrong with it.
	 * @param bo a business object of the class this validator is for
	 * @param plm the list to add the problems to
	 */
	protected abstract void localValidate(BusinessObject bo, ProblemListModel plm);
}
