package alma.obsprep.ot.valdef;

import alma.obsprep.bo.obsproject.ObsProject;

/**
 * ValidatorSet.
 */
public class ValidatorSet {

	/**
	 * Adds a validator to run on the business objects of its class.
	 */
	public void registerValidator(AbstractValidator validator) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Runs the registered validators over the whole project.
	 * @param problems the list the problems are reported into
	 */
	public void validate(ObsProject project, ProblemListModel problems) {
		throw new UnsupportedOperationException("gap");
	}
}
