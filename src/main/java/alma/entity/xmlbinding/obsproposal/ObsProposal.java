/*
 * Holds the content of a proposal document on top of what EntityT holds: names and texts, flags,
 * keyword and attention-reason arrays, investigators, feedback and science goals. An instance can
 * be built from XML by unmarshalObsProposal through Castor, or filled in through the setters. Two
 * booleans, isResubmission and studentProject, each have a has_ companion flag so a reader can
 * tell whether the value was ever set, which a bare primitive cannot show. The three lists start
 * empty while the two arrays start null, and all of them are handed out and stored by reference
 * without copying.
 */
package alma.entity.xmlbinding.obsproposal;

import alma.entity.xmlbinding.obsproject.AbstractScienceGoalT;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Castor bean of a proposal document (ObsProposal.xml).
 */
public class ObsProposal extends alma.entity.xmlbinding.EntityT {

	private static final long serialVersionUID = 1L;

	private String name;

	/**
	 * The leading underscore is there because abstract is a reserved word in Java, and the
	 * accessors expose the field as getAbstract and setAbstract.
	 */
	private String _abstract;

	private String cycle;

	private String proposalTypeCode;

	private String proposalTypeString;

	/**
	 * A plain boolean with no companion flag, so an unset value reads as false, the same as an
	 * explicit false.
	 */
	private boolean continuation;

	private boolean isResubmission;

	/** Whether isResubmission has been set. */
	private boolean has_isResubmission;

	private String relatedProposals;

	private String previousProposals;

	private String duplicateObservationsJustification;

	/**
	 * Null until set, unlike the lists below, and the getter returns the array itself, so writing
	 * into its elements changes this proposal.
	 */
	private String[] keyword;

	private boolean attentionFlag;

	private String[] attentionReason;

	private InvestigatorT principalInvestigator;

	private List<InvestigatorT> coPrincipalInvestigator = new ArrayList<>();

	private List<InvestigatorT> coInvestigator = new ArrayList<>();

	private InvestigatorT mentor;

	private ProposalFeedbackT proposalFeedback;

	/**
	 * Typed to AbstractScienceGoalT, with ScienceGoalT as one subclass, so readers check each
	 * entry's runtime type before using subclass getters.
	 */
	private List<AbstractScienceGoalT> abstractScienceGoal = new ArrayList<>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAbstract() {
		return _abstract;
	}

	public void setAbstract(String text) {
		this._abstract = text;
	}

	public String getCycle() {
		return cycle;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public String getProposalTypeCode() {
		return proposalTypeCode;
	}

	public void setProposalTypeCode(String proposalTypeCode) {
		this.proposalTypeCode = proposalTypeCode;
	}

	public String getProposalTypeString() {
		return proposalTypeString;
	}

	public void setProposalTypeString(String proposalTypeString) {
		this.proposalTypeString = proposalTypeString;
	}

	public boolean getContinuation() {
		return continuation;
	}

	public void setContinuation(boolean continuation) {
		this.continuation = continuation;
	}

	public boolean getIsResubmission() {
		return isResubmission;
	}

	public void setIsResubmission(boolean isResubmission) {
		this.isResubmission = isResubmission;
		// Marks the value as set even when false is passed, and because only this setter writes
		// the flag, it stays true for the rest of the object's life.
		this.has_isResubmission = true;
	}

	/** Tells whether isResubmission has been set. */
	public boolean hasIsResubmission() {
		// False until setIsResubmission has run, which lets a reader tell an absent value from an
		// explicit false, since getIsResubmission returns false in both cases.
		return has_isResubmission;
	}

	public String getRelatedProposals() {
		return relatedProposals;
	}

	public void setRelatedProposals(String relatedProposals) {
		this.relatedProposals = relatedProposals;
	}

	public String getPreviousProposals() {
		return previousProposals;
	}

	public void setPreviousProposals(String previousProposals) {
		this.previousProposals = previousProposals;
	}

	public String getDuplicateObservationsJustification() {
		return duplicateObservationsJustification;
	}

	public void setDuplicateObservationsJustification(String duplicateObservationsJustification) {
		this.duplicateObservationsJustification = duplicateObservationsJustification;
	}

	public String[] getKeyword() {
		return keyword;
	}

	public void setKeyword(String[] keyword) {
		this.keyword = keyword;
	}

	public boolean getAttentionFlag() {
		return attentionFlag;
	}

	public void setAttentionFlag(boolean attentionFlag) {
		this.attentionFlag = attentionFlag;
	}

	public String[] getAttentionReason() {
		return attentionReason;
	}

	public void setAttentionReason(String[] attentionReason) {
		this.attentionReason = attentionReason;
	}

	public InvestigatorT getPrincipalInvestigator() {
		return principalInvestigator;
	}

	public void setPrincipalInvestigator(InvestigatorT principalInvestigator) {
		this.principalInvestigator = principalInvestigator;
	}

	public List<InvestigatorT> getCoPrincipalInvestigator() {
		return coPrincipalInvestigator;
	}

	public void setCoPrincipalInvestigator(List<InvestigatorT> coPrincipalInvestigator) {
		this.coPrincipalInvestigator = coPrincipalInvestigator;
	}

	public List<InvestigatorT> getCoInvestigator() {
		return coInvestigator;
	}

	public void setCoInvestigator(List<InvestigatorT> coInvestigator) {
		this.coInvestigator = coInvestigator;
	}

	public InvestigatorT getMentor() {
		return mentor;
	}

	public void setMentor(InvestigatorT mentor) {
		this.mentor = mentor;
	}

	public ProposalFeedbackT getProposalFeedback() {
		return proposalFeedback;
	}

	public void setProposalFeedback(ProposalFeedbackT proposalFeedback) {
		this.proposalFeedback = proposalFeedback;
	}

	public List<AbstractScienceGoalT> getAbstractScienceGoal() {
		return abstractScienceGoal;
	}

	public void setAbstractScienceGoal(List<AbstractScienceGoalT> abstractScienceGoal) {
		this.abstractScienceGoal = abstractScienceGoal;
	}

	private boolean studentProject;

	/** Whether studentProject has been set. */
	private boolean has_studentProject;

	private String revision;

	public boolean getStudentProject() {
		return studentProject;
	}

	public void setStudentProject(boolean studentProject) {
		this.studentProject = studentProject;
		// Works like setIsResubmission: any call, with true or with false, makes hasStudentProject
		// return true from then on.
		this.has_studentProject = true;
	}

	/** Tells whether studentProject has been set. */
	public boolean hasStudentProject() {
		return has_studentProject;
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	/** Reads the document from XML (a Castor unmarshal). */
	public static ObsProposal unmarshalObsProposal(Reader reader) throws MarshalException, ValidationException {
		// Castor's static unmarshal reads the XML from the reader into a new ObsProposal. A
		// MarshalException reports input that cannot be read or parsed, and a ValidationException
		// reports a document that fails validation. The cast narrows the returned Object.
		return (ObsProposal) Unmarshaller.unmarshal(ObsProposal.class, reader);
	}
}
