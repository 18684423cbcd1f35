package alma.obsprep.services.network.roledirectory;

import alma.obsprep.bo.obsproject.ObsProject;

/**
 * RoleDirectoryServiceHelper.
 */
public class RoleDirectoryServiceHelper {

	/**
	 * @return true if the logged-in user is the contact scientist of the project
	 */
	public static boolean isContactScientist(ObsProject project) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return true if the logged-in user belongs to the Phase 2 group
	 */
	public static boolean isUserP2G() {
		throw new UnsupportedOperationException("gap");
	}
}
