package alma.obsprep.ot.valdef.others;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.BOUtilities;
import alma.obsprep.bo.obsproject.ObsProject;

/**
 * Helpers of the consistency validators.
 */
final class Debug {

	private Debug() {
	}

	/** @return the class and name of the business object, e.g. "ScienceGoal 'CO lines'", or "nothing" */
	static String name(BusinessObject bo) {
		// This accepts null so that messages can name a parent or holder that is missing.
		return bo == null ? "nothing" : bo.getClass().getSimpleName() + " '" + bo.getNameOrDefault() + "'";
	}

	/** @return the project at the top of the object's parents, or null if the top is no project */
	static ObsProject project(BusinessObject bo) {
		// Callers read null as "no project found", whatever object the walk up ends at.
		BusinessObject root = BOUtilities.findTreeRoot(bo);
		return root instanceof ObsProject ? (ObsProject) root : null;
	}
}
