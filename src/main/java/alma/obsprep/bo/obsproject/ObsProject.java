package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.Entity;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproposal.ObsProposal;

/**
 * ObsProject: the project entity, root of the Phase 2 programme and holder of the proposal.
 */
public class ObsProject extends Entity {

	/** Project status: a new Phase 1 project. */
	public static final String STATUS_NEWPHASE1 = "NewPhase1";
	/** Project status: the Phase 1 proposal has been submitted. */
	public static final String STATUS_PHASE1SUBMITTED = "Phase1Submitted";

	/**
	 * The revision number of the data model could not be found.
	 */
	public static class UnableToGetDocumentRevisionNumberException extends Exception {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected ObsProject(Object castorObject) {
		super(castorObject);
	}

	public static ObsProject createObsProject() {
		throw new UnsupportedOperationException("gap");
	}

	public String getProjectName() {
		throw new UnsupportedOperationException("gap");
	}

	public void setProjectName(String projectName) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the project code
	 */
	public String getCode() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the principal investigator
	 */
	public String getPI() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the project status, e.g. one of the STATUS_ values
	 */
	public String getStatus() {
		throw new UnsupportedOperationException("gap");
	}

	public String getStaffProjectNote() {
		throw new UnsupportedOperationException("gap");
	}

	public String getTaMainComments() {
		throw new UnsupportedOperationException("gap");
	}

	public String getTaPhase2Comments() {
		throw new UnsupportedOperationException("gap");
	}

	public String getConsensusReport() {
		throw new UnsupportedOperationException("gap");
	}

	public ObsProgram getObsProgram() {
		throw new UnsupportedOperationException("gap");
	}

	public void setObsProgram(ObsProgram obsProgram) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the proposal of the project, resolved through its reference
	 */
	public ObsProposal getObsProposal() throws UnknownEntityException {
		throw new UnsupportedOperationException("gap");
	}

	public void setObsProposal(ObsProposal obsProposal) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sets whether the project needs the attention of Phase 2 group.
	 */
	public void setP2gAttention(boolean p2gAttention) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sets the comma-separated reasons why the project needs the attention of Phase 2 group.
	 */
	public void setP2gAttentionReasons(String reasons) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return true when the project was written with the current revision of the data model
	 */
	public boolean isRevisionNumberOfProjectCurrent() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Stamps the project with the current revision of the data model.
	 */
	public void updateRevisionNumberToCurrent() throws UnableToGetDocumentRevisionNumberException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Brings a project just read from a file into its working state.
	 */
	public void resetAfterImport() {
		throw new UnsupportedOperationException("gap");
	}
}
