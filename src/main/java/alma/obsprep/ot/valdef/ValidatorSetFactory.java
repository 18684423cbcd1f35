package alma.obsprep.ot.valdef;

import alma.obsprep.ot.valdef.obsproject.PerformanceParametersValidator;
import alma.obsprep.ot.valdef.obsproject.ScienceGoalValidator;
import alma.obsprep.ot.valdef.obsproposal.ObsProposalValidator;

/**
 * Builds the set of validators that the Validate action runs.
 */
public class ValidatorSetFactory {

	/**
	 * @return the validators that the Validate action runs: those of the proposal, its science
	 *         goals and their performance parameters
	 */
	public static ValidatorSet createStandardValidatorSet() {
		// The validators run in this order on any object that more than one of them applies to.
		ValidatorSet set = new ValidatorSet();
		set.registerValidator(new ObsProposalValidator());
		set.registerValidator(new ScienceGoalValidator());
		set.registerValidator(new PerformanceParametersValidator());
		return set;
	}
}
