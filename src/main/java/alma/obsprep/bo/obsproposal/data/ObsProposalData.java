package alma.obsprep.bo.obsproposal.data;

import alma.entity.xmlbinding.obsproject.AbstractScienceGoalT;
import alma.entity.xmlbinding.obsproposal.InvestigatorT;
import alma.entity.xmlbinding.obsproposal.ObsProposalRefT;
import alma.entity.xmlbinding.obsproposal.ProposalFeedbackT;
import alma.hla.runtime.obsprep.bo.Entity;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsattachment.ObsAttachment;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.obsproposal.ProposalFeedback;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Generated-style base of {@link ObsProposal}: the proposal properties over its Castor bean
 * {@link alma.entity.xmlbinding.obsproposal.ObsProposal}.
 * <p>
 * The proposal is a document of its own: its project is the BO that adopted it (see
 * {@link ObsProject#setObsProposal(ObsProposal)}), and its attachments document is linked by
 * {@link #setDocuments(ObsAttachment)}; neither is stored in the proposal's bean.
 */
public class ObsProposalData extends Entity {

	/** Proposal type code of a standard proposal. */
	private static final String TYPE_CODE_STANDARD = "S";

	/** The attachments document, linked when the project is put together. */
	private ObsAttachment documents;

	public ObsProposalData(alma.entity.xmlbinding.obsproposal.ObsProposal castorObject) {
		super(castorObject);
	}

	/** Creates a new proposal with its defaults. */
	public static ObsProposal createObsProposal() {
		ObsProposal proposal = new ObsProposal(new alma.entity.xmlbinding.obsproposal.ObsProposal());
		proposal.initAsNew();
		return proposal;
	}

	/** A new proposal is a standard one and has its (empty) feedback. */
	@Override
	protected void initAsNew() {
		// The type code is written straight to the bean with no event; the matching string goes
		// through its setter. The two are set together here, since setProposalTypeCode leaves the
		// string unchanged.
		super.initAsNew();
		getCastorObject().setProposalTypeCode(TYPE_CODE_STANDARD);
		setProposalTypeString("Standard");
		// Every new proposal has its feedback; this goes through the private setter, which fires
		// no event.
		setProposalFeedback(ProposalFeedback.createProposalFeedback());
	}

	@Override
	public alma.entity.xmlbinding.obsproposal.ObsProposal getCastorObject() {
		return (alma.entity.xmlbinding.obsproposal.ObsProposal) super.getCastorObject();
	}

	/** The reference to this proposal document. */
	public ObsProposalRefT getReference() {
		// A new reference on each call, holding only the entity ID; nothing is stored in the bean.
		ObsProposalRefT ref = new ObsProposalRefT();
		ref.setEntityId(getEntityID());
		return ref;
	}

	/** Brings the references this document holds up to date. */
	public void updateLocalReference() {
		// the proposal holds no reference of its own: its links are made when the project is put together
	}

	public String getName() {
		return getCastorObject().getName();
	}

	public String getAbstract() {
		return getCastorObject().getAbstract();
	}

	public void setAbstract(String text) {
		String old = getAbstract();
		getCastorObject().setAbstract(text);
		firePropertyChange("abstract", old, text);
	}

	public String getCycle() {
		return getCastorObject().getCycle();
	}

	public void setCycle(String cycle) {
		String old = getCycle();
		getCastorObject().setCycle(cycle);
		firePropertyChange("cycle", old, cycle);
	}

	public String getProposalTypeCode() {
		return getCastorObject().getProposalTypeCode();
	}

	public void setProposalTypeCode(String proposalTypeCode) {
		String old = getProposalTypeCode();
		getCastorObject().setProposalTypeCode(proposalTypeCode);
		// Only the code changes; the type string stays as it was.
		firePropertyChange("proposalTypeCode", old, proposalTypeCode);
	}

	public String getProposalTypeString() {
		return getCastorObject().getProposalTypeString();
	}

	public void setProposalTypeString(String proposalTypeString) {
		String old = getCastorObject().getProposalTypeString();
		getCastorObject().setProposalTypeString(proposalTypeString);
		firePropertyChange("proposalTypeString", old, proposalTypeString);
	}

	public void setContinuation(boolean continuation) {
		boolean old = getCastorObject().getContinuation();
		getCastorObject().setContinuation(continuation);
		firePropertyChange("continuation", old, continuation);
	}

	public void setStudentProject(boolean studentProject) {
		boolean old = getCastorObject().getStudentProject();
		getCastorObject().setStudentProject(studentProject);
		firePropertyChange("studentProject", old, studentProject);
	}

	public boolean hasIsResubmission() {
		// Castor keeps a has flag for this optional boolean; getIsResubmission gives false when it
		// is unset, so check this first to tell "no" from "not given".
		return getCastorObject().hasIsResubmission();
	}

	public boolean getIsResubmission() {
		return getCastorObject().getIsResubmission();
	}

	public String getRelatedProposals() {
		return getCastorObject().getRelatedProposals();
	}

	public String getPreviousProposals() {
		return getCastorObject().getPreviousProposals();
	}

	public String getDuplicateObservationsJustification() {
		return getCastorObject().getDuplicateObservationsJustification();
	}

	/** @return the science keywords, an empty array when there are none. */
	public String[] getKeyword() {
		String[] keyword = getCastorObject().getKeyword();
		// A copy is returned, so changing the array leaves the bean alone.
		return keyword == null ? new String[0] : keyword.clone();
	}

	public void setAttentionFlag(boolean attentionFlag) {
		boolean old = getCastorObject().getAttentionFlag();
		getCastorObject().setAttentionFlag(attentionFlag);
		firePropertyChange("attentionFlag", old, attentionFlag);
	}

	/** Appends a reason why the proposal needs attention. */
	public void addAttentionReason(String reason) {
		// ArrayUtils.add makes a new array one longer, and a null array becomes a one-element one;
		// duplicates are kept, and a null reason added to a null array throws
		// IllegalArgumentException.
		getCastorObject().setAttentionReason(ArrayUtils.add(getCastorObject().getAttentionReason(), reason));
		// The event carries only the added reason, not the whole list.
		firePropertyChange("attentionReason", null, reason);
	}

	public void clearAttentionReason() {
		String[] old = getCastorObject().getAttentionReason();
		// After a clear the bean holds null, not an empty array; addAttentionReason copes with
		// that.
		getCastorObject().setAttentionReason(null);
		firePropertyChange("attentionReason", old, null);
	}

	public Investigator getPrincipalInvestigator() {
		return wrap(getCastorObject().getPrincipalInvestigator());
	}

	public void setPrincipalInvestigator(Investigator principalInvestigator) {
		Investigator old = getPrincipalInvestigator();
		getCastorObject().setPrincipalInvestigator((InvestigatorT) adopt(principalInvestigator));
		firePropertyChange("principalInvestigator", old, principalInvestigator);
	}

	public Investigator[] getCoPrincipalInvestigator() {
		return wrapAll(getCastorObject().getCoPrincipalInvestigator());
	}

	public Investigator[] getCoInvestigator() {
		return wrapAll(getCastorObject().getCoInvestigator());
	}

	private Investigator[] wrapAll(List<InvestigatorT> beans) {
		// A new array on each call; changing it does not change the proposal.
		return beans.stream().map(b -> (Investigator) wrap(b)).toArray(Investigator[]::new);
	}

	public void setMentor(Investigator mentor) {
		// The old mentor is wrapped from the bean, so the event carries the previous value.
		Investigator old = wrap(getCastorObject().getMentor());
		getCastorObject().setMentor((InvestigatorT) adopt(mentor));
		firePropertyChange("mentor", old, mentor);
	}

	public ProposalFeedback getProposalFeedback() {
		return wrap(getCastorObject().getProposalFeedback());
	}

	/**
	 * Private and fires no event; within this class only initAsNew calls it.
	 */
	private void setProposalFeedback(ProposalFeedback proposalFeedback) {
		getCastorObject().setProposalFeedback((ProposalFeedbackT) adopt(proposalFeedback));
	}

	/**
	 * The project this proposal belongs to: the project that holds it.
	 *
	 * @throws UnknownEntityException when the proposal belongs to no project (yet).
	 */
	public ObsProject getObsProject() throws UnknownEntityException {
		// The parent is a project only once a project has adopted this proposal; a null or other
		// parent throws UnknownEntityException.
		if (getParent() instanceof ObsProject) {
			return (ObsProject) getParent();
		}
		throw new UnknownEntityException();
	}

	/** The attachments of this proposal, or null when it has none. */
	public ObsAttachment getDocuments() throws UnknownEntityException {
		// Kept in a field, not the bean, so a proposal wrapped anew from its bean has no documents
		// until setDocuments is called again.
		return documents;
	}

	/** Links the attachments document to this proposal, which becomes its parent. */
	public void setDocuments(ObsAttachment documents) {
		ObsAttachment old = this.documents;
		// Adopted before it is stored, so this proposal is its parent by the time listeners hear
		// of it.
		adopt(documents);
		this.documents = documents;
		firePropertyChange("documents", old, documents);
	}

	public AbstractScienceGoal[] getAbstractScienceGoal() {
		return getCastorObject().getAbstractScienceGoal().stream().map(b -> (AbstractScienceGoal) wrap(b))
				.toArray(AbstractScienceGoal[]::new);
	}

	public int getAbstractScienceGoalCount() {
		return getCastorObject().getAbstractScienceGoal().size();
	}

	/** Adds a goal (science goal, observatory goal, ...) to this proposal. */
	public void addAbstractScienceGoal(AbstractScienceGoal goal) {
		// Appends at the end.
		addAbstractScienceGoal(getAbstractScienceGoalCount(), goal);
	}

	/** Adds a goal to this proposal at the given position. */
	public void addAbstractScienceGoal(int index, AbstractScienceGoal goal) {
		// The index may run from 0 to the goal count; outside that, the list throws
		// IndexOutOfBoundsException.
		getCastorObject().getAbstractScienceGoal().add(index, (AbstractScienceGoalT) adopt(goal));
		firePropertyChange("abstractScienceGoal", null, goal);
	}

	public void removeAbstractScienceGoal(AbstractScienceGoal goal) {
		// Removes by the goal's bean; a goal not in the list removes nothing, but the event still
		// fires.
		getCastorObject().getAbstractScienceGoal().remove(goal.getCastorObject());
		firePropertyChange("abstractScienceGoal", goal, null);
	}

	/** The science goals among the abstract science goals. */
	public ScienceGoal[] getAbstractScienceGoalScienceGoal() {
		// Only the ScienceGoal instances among the abstract science goals.
		return AbstractScienceGoal.scienceGoals(getAbstractScienceGoal());
	}
}
