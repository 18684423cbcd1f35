/*
 * Reports an error when an object's parents end at something that is not an ObsProject, naming
 * both the object and that root.
 */
package alma.obsprep.ot.valdef.others;

import static alma.obsprep.problems.DefaultProblem.createError;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.BOUtilities;
import alma.obsprep.ot.valdef.AbstractValidator;
import alma.obsprep.ot.valdef.ProblemListModel;

/**
 * TestBoCanFindProjectValidator: the parents of every business object lead up to a project.
 */
public class TestBoCanFindProjectValidator extends AbstractValidator {

	public TestBoCanFindProjectValidator() {
		super(BusinessObject.class);
	}

	@Override
	protected void localValidate(BusinessObject bo, ProblemListModel plm) {
		// Debug.project gives null for a non-project root, so the root is looked up again for the
		// message.
		if (Debug.project(bo) == null) {
			plm.addProblemToBuffer(createError(String.format("%s cannot find its project: its parents end at %s", Debug.name(bo),
					Debug.name(BOUtilities.findTreeRoot(bo))), "Report this inconsistency of the project.", bo));
		}
	}
}
