/*
 * Checks that a project's status is one of three known values and that the project holds what the
 * status calls for: a proposal for both Phase 1 statuses, a programme for STATUS_NEWPHASE2. At
 * most one error per project, naming the status and the reason.
 */
package alma.obsprep.ot.valdef.others;

import static alma.obsprep.problems.DefaultProblem.createError;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.valdef.AbstractValidator;
import alma.obsprep.ot.valdef.ProblemListModel;

import java.util.Arrays;

/**
 * TestObjectStatusValidator: a project has a status the tool knows, and holds what that status
 * calls for: a proposal in Phase 1, a programme in Phase 2.
 */
public class TestObjectStatusValidator extends AbstractValidator {

	public TestObjectStatusValidator() {
		super(ObsProject.class);
	}

	@Override
	protected void localValidate(BusinessObject bo, ProblemListModel plm) {
		ObsProject project = (ObsProject) bo;
		String status = project.getStatus();
		String wrong = null;
		try {
			// An unknown status stops the chain before any link is followed.
			if (!Arrays.asList(ObsProject.STATUS_NEWPHASE1, ObsProject.STATUS_PHASE1SUBMITTED, ObsProject.STATUS_NEWPHASE2).contains(status)) {
				wrong = "is not a status the tool knows";
			} else if (!ObsProject.STATUS_NEWPHASE2.equals(status) && project.getObsProposal() == null) {
				wrong = "calls for a proposal, but the project has none";
			} else if (ObsProject.STATUS_NEWPHASE2.equals(status) && project.getObsProgram() == null) {
				wrong = "calls for a programme, but the project has none";
			}
		} catch (UnknownEntityException e) {
			// Any UnknownEntityException from the links above gives the missing-proposal text.
			wrong = "calls for a proposal, but the project's proposal is missing";
		}
		if (wrong != null) {
			plm.addProblemToBuffer(createError(String.format("The status '%s' of %s %s", status, Debug.name(project), wrong),
					"Report this inconsistency of the project.", project));
		}
	}
}
