package alma.obsprep.bo.obsproposal.data;

import alma.entity.xmlbinding.obsproposal.ObsProposalRefT;
import alma.hla.runtime.obsprep.bo.Entity;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsattachment.ObsAttachment;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.obsproposal.ProposalFeedback;

/**
 * Generated-style base of {@link ObsProposal}: the proposal properties over its Castor bean
 * {@link alma.entity.xmlbinding.obsproposal.ObsProposal}.
 */
public class ObsProposalData extends Entity {

	public ObsProposalData(alma.entity.xmlbinding.obsproposal.ObsProposal castorObject) {
		super(castorObject);
	}

	/** Creates a new proposal with its defaults. */
	public static ObsProposal createObsProposal() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public alma.entity.xmlbinding.obsproposal.ObsProposal getCastorObject() {
		return (alma.entity.xmlbinding.obsproposal.ObsProposal) super.getCastorObject();
	}

	/** The reference to this proposal document. */
	public ObsProposalRefT getReference() {
		throw new UnsupportedOperationException("gap");
	}

	/** Brings the references this document holds up to date. */
	public void updateLocalReference() {
		throw new UnsupportedOperationException("gap");
	}

	public String getName() {
		throw new UnsupportedOperationException("gap");
	}

	public String getAbstract() {
		throw new UnsupportedOperationException("gap");
	}

	public String getCycle() {
		throw new UnsupportedOperationException("gap");
	}

	public void setCycle(String cycle) {
		throw new UnsupportedOperationException("gap");
	}

	public String getProposalTypeCode() {
		throw new UnsupportedOperationException("gap");
	}

	public String getProposalTypeString() {
		throw new UnsupportedOperationException("gap");
	}

	public void setProposalTypeString(String proposalTypeString) {
		throw new UnsupportedOperationException("gap");
	}

	public void setContinuation(boolean continuation) {
		throw new UnsupportedOperationException("gap");
	}

	public void setStudentProject(boolean studentProject) {
		throw new UnsupportedOperationException("gap");
	}

	public boolean hasIsResubmission() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean getIsResubmission() {
		throw new UnsupportedOperationException("gap");
	}

	public String getRelatedProposals() {
		throw new UnsupportedOperationException("gap");
	}

	public String getPreviousProposals() {
		throw new UnsupportedOperationException("gap");
	}

	public String getDuplicateObservationsJustification() {
		throw new UnsupportedOperationException("gap");
	}

	public String[] getKeyword() {
		throw new UnsupportedOperationException("gap");
	}

	public void setAttentionFlag(boolean attentionFlag) {
		throw new UnsupportedOperationException("gap");
	}

	public void addAttentionReason(String reason) {
		throw new UnsupportedOperationException("gap");
	}

	public void clearAttentionReason() {
		throw new UnsupportedOperationException("gap");
	}

	public Investigator getPrincipalInvestigator() {
		throw new UnsupportedOperationException("gap");
	}

	public void setPrincipalInvestigator(Investigator principalInvestigator) {
		throw new UnsupportedOperationException("gap");
	}

	public Investigator[] getCoPrincipalInvestigator() {
		throw new UnsupportedOperationException("gap");
	}

	public Investigator[] getCoInvestigator() {
		throw new UnsupportedOperationException("gap");
	}

	public void setMentor(Investigator mentor) {
		throw new UnsupportedOperationException("gap");
	}

	public ProposalFeedback getProposalFeedback() {
		throw new UnsupportedOperationException("gap");
	}

	/** The project this proposal belongs to. */
	public ObsProject getObsProject() throws UnknownEntityException {
		throw new UnsupportedOperationException("gap");
	}

	/** The attachments of this proposal, or null when it has none. */
	public ObsAttachment getDocuments() throws UnknownEntityException {
		throw new UnsupportedOperationException("gap");
	}

	public void setDocuments(ObsAttachment documents) {
		throw new UnsupportedOperationException("gap");
	}

	public AbstractScienceGoal[] getAbstractScienceGoal() {
		throw new UnsupportedOperationException("gap");
	}

	public int getAbstractScienceGoalCount() {
		throw new UnsupportedOperationException("gap");
	}

	/** The science goals among the abstract science goals. */
	public ScienceGoal[] getAbstractScienceGoalScienceGoal() {
		throw new UnsupportedOperationException("gap");
	}
}
