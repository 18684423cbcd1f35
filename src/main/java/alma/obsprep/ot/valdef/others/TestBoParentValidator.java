/*
 * Checks from the holder's side: every object that ValidatorSet.childrenOf lists below a business
 * object, linked documents included, must name that holder through getParent; each mismatch gives
 * one error, attached to the child.
 */
package alma.obsprep.ot.valdef.others;

import static alma.obsprep.problems.DefaultProblem.createError;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.ot.valdef.AbstractValidator;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.ot.valdef.ValidatorSet;

/**
 * TestBoParentValidator: every business object held by another one names it as its parent.
 */
public class TestBoParentValidator extends AbstractValidator {

	public TestBoParentValidator() {
		super(BusinessObject.class);
	}

	@Override
	protected void localValidate(BusinessObject bo, ProblemListModel plm) {
		for (BusinessObject child : ValidatorSet.childrenOf(bo)) {
			// An identity test: an equal but distinct parent still fails.
			if (child.getParent() != bo) {
				plm.addProblemToBuffer(createError(String.format("%s is held by %s but names %s as its parent", Debug.name(child), Debug.name(bo),
						Debug.name(child.getParent())), "Report this inconsistency of the project.", child));
			}
		}
	}
}
