package alma.obsprep.ot.valdef;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * AbstractValidator.
 */
public abstract class AbstractValidator {

	/**
	 * Whether the validator may run in parallel with other validations.
	 */
	private boolean validatorThreadSafe;

	protected void setValidatorThreadSafe(boolean validatorThreadSafe) {
		this.validatorThreadSafe = validatorThreadSafe;
	}

	/**
	 * Checks one business object and reports what is wrong with it.
	 * @param bo a business object of the class this validator is for
	 * @param plm the list to add the problems to
	 */
	protected abstract void localValidate(BusinessObject bo, ProblemListModel plm);
}
