/*
 * Checks each entity against the project at the root of its parents. The project itself passes;
 * any other entity fails when no project is found, or when isLinked finds that the object holding
 * it does not link to it. isLinked checks four document kinds and accepts any other entity.
 */
package alma.obsprep.ot.valdef.others;

import static alma.obsprep.problems.DefaultProblem.createError;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.Entity;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsattachment.ObsAttachment;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.obsreview.ObsReview;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.ot.valdef.AbstractValidator;
import alma.obsprep.ot.valdef.ProblemListModel;

import java.util.Arrays;

/**
 * TestEntityKnowsProjectValidator: every document of a project (proposal, review, attachments,
 * scheduling blocks) finds its project, and the document holding it links to it in turn.
 */
public class TestEntityKnowsProjectValidator extends AbstractValidator {

	public TestEntityKnowsProjectValidator() {
		super(Entity.class);
	}

	@Override
	protected void localValidate(BusinessObject bo, ProblemListModel plm) {
		ObsProject project = Debug.project(bo);
		// Debug.project returns the project itself for the project, which this test exempts; a
		// null project fails before isLinked runs.
		if (bo != project && (project == null || !isLinked(project, bo))) {
			plm.addProblemToBuffer(createError(String.format("%s is not linked to its project %s", Debug.name(bo), Debug.name(project)),
					"Report this inconsistency of the project.", bo));
		}
	}

	/** @return true if the document that holds the entity links to it */
	private static boolean isLinked(ObsProject project, BusinessObject bo) {
		BusinessObject holder = bo.getParent();
		try {
			if (bo instanceof ObsProposal) {
				// A proposal must match both ways: the project holds it and it names the project
				// back; a review is checked from the project's side only.
				return project.getObsProposal() == bo && ((ObsProposal) bo).getObsProject() == project;
			} else if (bo instanceof ObsReview) {
				return project.getObsReview() == bo;
			} else if (bo instanceof ObsAttachment) {
				return holder instanceof ObsProposal && ((ObsProposal) holder).getDocuments() == bo;
			} else if (bo instanceof SchedBlock) {
				return holder instanceof ObsUnitSet && Arrays.asList(((ObsUnitSet) holder).getSchedBlock()).contains(bo);
			}
			return true;
		} catch (UnknownEntityException e) {
			// A link that cannot be resolved counts as not linked, so the entity gets the error.
			return false;
		}
	}
}
