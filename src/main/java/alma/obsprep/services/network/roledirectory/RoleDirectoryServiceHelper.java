package alma.obsprep.services.network.roledirectory;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;

/**
 * RoleDirectoryServiceHelper: questions about the logged-in user, answered by the role directory
 * of the running program (no one is logged in without it, e.g. in batch mode).
 */
public class RoleDirectoryServiceHelper {

	/**
	 * Role of the members of the Phase 2 group.
	 */
	static final String ROLE_P2G = "P2G";

	private static RoleDirectoryService directory() {
		ObservingToolController controller = ObservingToolController.getMyInstance();
		// With no controller running, there is no directory, and both checks below answer false.
		return controller == null ? null : controller.getRoleDirectory();
	}

	/**
	 * @return true if the logged-in user is the contact scientist of the project
	 */
	public static boolean isContactScientist(ObsProject project) {
		RoleDirectoryService rd = directory();
		// A missing directory, project or project code gives false rather than an exception.
		return rd != null && project != null && project.getCode() != null && rd.isContactScientistFor(project.getCode());
	}

	/**
	 * @return true if the logged-in user belongs to the Phase 2 group
	 */
	public static boolean isUserP2G() {
		RoleDirectoryService rd = directory();
		return rd != null && rd.hasRole(ROLE_P2G);
	}
}
