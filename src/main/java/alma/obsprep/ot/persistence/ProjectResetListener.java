package alma.obsprep.ot.persistence;

import alma.obsprep.bo.obsproject.ObsProject;

/**
 * Is told when a project document has been imported.
 */
public interface ProjectResetListener {

	/**
	 * Called after a project document has been imported.
	 * @param project the project now loaded
	 * @param persistenceData the working data read along with it
	 */
	void projectDocumentReset(ObsProject project, ImpexFactory.WorkingPersistenceData persistenceData);
}
