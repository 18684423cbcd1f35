package alma.obsprep.ot.persistence;

import alma.acs.entityutil.EntityException;
import alma.entity.xmlbinding.obsproject.ObsUnitSetT;
import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;

import java.util.ArrayList;
import java.util.List;

/**
 * MendMyStruct: repairs the structure of a project before it is saved or after it is read.
 */
public class MendMyStruct {

	/**
	 * Removes the references between the project's entities that point nowhere: to a proposal or
	 * review not linked to the project, or to a scheduling block not linked to its ObsUnitSet.
	 */
	public static void sanitizeEntityRefs(ObsProject project) throws EntityException {
		try {
			// Throws UnknownEntityException when the proposal reference does not resolve; only
			// then is the reference cleared.
			project.getObsProposal();
		} catch (UnknownEntityException e) {
			dropped("proposal " + project.getCastorObject().getObsProposalRef());
			project.getCastorObject().setObsProposalRef(null);
		}
		try {
			project.getObsReview();
		} catch (UnknownEntityException e) {
			dropped("review " + project.getCastorObject().getObsReviewRef());
			project.getCastorObject().setObsReviewRef(null);
		}
		if (project.getObsProgram() != null && project.getObsProgram().getObsPlan() != null)
			sanitize(project.getObsProgram().getObsPlan());
	}

	private static void sanitize(ObsUnitSet set) {
		try {
			// An exception here means at least one reference of this set does not resolve.
			set.getSchedBlock();
		} catch (UnknownEntityException e) {
			// keep the references that resolve on their own
			ObsUnitSetT bean = set.getCastorObject();
			List<String> kept = new ArrayList<String>();
			for (String ref : bean.getSchedBlockRef()) {
				// Each reference is tried on its own to find which ones resolve.
				bean.setSchedBlockRef(new String[] { ref });
				try {
					set.getSchedBlock();
					kept.add(ref);
				} catch (UnknownEntityException unknown) {
					dropped("scheduling block " + ref);
				}
			}
			// The references that resolve are kept in their order; the rest are gone.
			bean.setSchedBlockRef(kept.toArray(new String[0]));
		}
		// Children are checked whether or not this set had a broken reference.
		for (ObsUnitSet child : set.getObsUnitSet())
			sanitize(child);
	}

	private static void dropped(String what) {
		Log.logger(MendMyStruct.class).warning("Removed the reference to the missing " + what);
	}

	/**
	 * Turns the individual pointings of the proposal's science goals into custom mosaics: a target
	 * whose fields are all single pointings gets the multiple-pointings field setup, which the
	 * scheduling blocks make one pointing pattern (mosaic) of.
	 */
	public static void setIndividualPointingPatternsToCustomMosaic(ObsProposal proposal) {
		if (proposal == null)
			return;
		for (ScienceGoal goal : proposal.getAbstractScienceGoalScienceGoal()) {
			for (TargetParameters target : goal.getTargetParameters()) {
				// A target without fields is left alone, and one already a multiple-pointings
				// setup is neither changed nor logged again.
				if (target.getFieldCount() > 0 && target.getFieldSinglePointCount() == target.getFieldCount()
						&& !TargetParameters.TYPE_F_MULTIPLEPOINTS.equals(target.getType())) {
					Log.logger(MendMyStruct.class).info("Pointings of " + target.getSourceName() + " made a custom mosaic");
					target.setType(TargetParameters.TYPE_F_MULTIPLEPOINTS);
				}
			}
		}
	}
}
