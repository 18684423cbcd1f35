/*
 * Reports, attached to the object, a reference that does not resolve, with at most one error per
 * object. A project's, ObsUnitSet's or goal's links are followed, and an UnknownEntityException or
 * a null result means broken. An EntityPartReference is broken when its stored document ID differs
 * from the ID of the nearest Entity above it. broken stays null when nothing is wrong.
 */
package alma.obsprep.ot.valdef.others;

import static alma.obsprep.problems.DefaultProblem.createError;

import alma.entity.xmlbinding.schedblock.EntityPartReferenceT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.Entity;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.schedblock.EntityPartReference;
import alma.obsprep.ot.valdef.AbstractValidator;
import alma.obsprep.ot.valdef.ProblemListModel;

/**
 * TestEntityRefsNotBrokenValidator: the references between documents resolve: a project to its
 * proposal and review, an ObsUnitSet to its scheduling blocks, a goal to its ObsUnitSet, and a
 * reference to a part of a document names the document that holds it.
 */
public class TestEntityRefsNotBrokenValidator extends AbstractValidator {

	public TestEntityRefsNotBrokenValidator() {
		super(BusinessObject.class);
	}

	@Override
	protected void localValidate(BusinessObject bo, ProblemListModel plm) {
		String broken = null;
		if (bo instanceof ObsProject) {
			ObsProject project = (ObsProject) bo;
			try {
				project.getObsProposal();
			} catch (UnknownEntityException e) {
				broken = "the proposal " + project.getCastorObject().getObsProposalRef();
			}
			// When both links are broken, this replaces the proposal's text, so only the review is
			// named.
			try {
				project.getObsReview();
			} catch (UnknownEntityException e) {
				broken = "the review " + project.getCastorObject().getObsReviewRef();
			}
		} else if (bo instanceof ObsUnitSet) {
			try {
				((ObsUnitSet) bo).getSchedBlock();
			} catch (UnknownEntityException e) {
				broken = "a scheduling block";
			}
		} else if (bo instanceof AbstractScienceGoal) {
			AbstractScienceGoal goal = (AbstractScienceGoal) bo;
			// A goal with no ObsUnitSet reference passes; only a stored reference that resolves to
			// nothing is broken.
			if (goal.getCastorObject().getObsUnitSetRef() != null && goal.getObsUnitSet() == null) {
				broken = "the ObsUnitSet " + goal.getCastorObject().getObsUnitSetRef();
			}
		} else if (bo instanceof EntityPartReference) {
			String entityId = ((EntityPartReferenceT) bo.getCastorObject()).getEntityId();
			Entity holder = holder(bo);
			// A missing holder also counts, and Debug.name then writes "nothing".
			if (holder == null || !holder.getEntityID().equals(entityId)) {
				broken = "the document " + entityId + " instead of " + Debug.name(holder);
			}
		}
		if (broken != null) {
			plm.addProblemToBuffer(createError(String.format("%s refers to %s, which the project does not hold", Debug.name(bo), broken),
					"Report this inconsistency of the project.", bo));
		}
	}

	/** @return the document the object is part of, or null */
	private static Entity holder(BusinessObject bo) {
		BusinessObject b = bo.getParent();
		// Climbs to the first Entity above the object; it returns null when the chain ends first,
		// and casting null is allowed.
		while (b != null && !(b instanceof Entity)) {
			b = b.getParent();
		}
		return (Entity) b;
	}
}
