package alma.obsprep.ot.persistence;

import alma.acs.entityutil.EntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;

/**
 * MendMyStruct.
 */
public class MendMyStruct {

	/**
	 * Removes or repairs references between the project's entities that point nowhere.
	 */
	public static void sanitizeEntityRefs(ObsProject project) throws EntityException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Turns the individual pointings of the proposal's science goals into custom mosaics.
	 */
	public static void setIndividualPointingPatternsToCustomMosaic(ObsProposal proposal) {
		throw new UnsupportedOperationException("gap");
	}
}
