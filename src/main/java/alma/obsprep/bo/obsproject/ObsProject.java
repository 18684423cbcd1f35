package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ObsProgramT;
import alma.hla.runtime.obsprep.bo.Entity;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.obsreview.ObsReview;
import alma.obsprep.util.MiscUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ObsProject: the project entity, root of the Phase 2 programme and holder of the proposal.
 * <p>
 * The proposal and the review are documents of their own: the project's bean holds their entity
 * IDs, and the project is their parent once they are linked with {@link #setObsProposal} and
 * {@link #setObsReview}.
 */
public class ObsProject extends Entity {

	/** Project status: a new Phase 1 project. */
	public static final String STATUS_NEWPHASE1 = "NewPhase1";
	/** Project status: the Phase 1 proposal has been submitted. */
	public static final String STATUS_PHASE1SUBMITTED = "Phase1Submitted";
	/** Project status: a new Phase 2 project. */
	public static final String STATUS_NEWPHASE2 = "NewPhase2";

	/**
	 * The revision number of the data model could not be found.
	 */
	public static class UnableToGetDocumentRevisionNumberException extends Exception {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * The linked proposal document. The bean holds only its entity ID, which setObsProposal keeps
	 * in step with this field.
	 */
	private ObsProposal obsProposal;

	private ObsReview obsReview;

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public ObsProject(alma.entity.xmlbinding.obsproject.ObsProject castorObject) {
		super(castorObject);
	}

	public static ObsProject createObsProject() {
		ObsProject project = new ObsProject(new alma.entity.xmlbinding.obsproject.ObsProject());
		project.initAsNew();
		return project;
	}

	/** A new project is written with the current revision of the data model. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		// A new project is stamped with the current revision, so isRevisionNumberOfProjectCurrent
		// is true for it.
		getCastorObject().setRevision(MiscUtils.getCurrentDocumentRevisionNumber());
	}

	@Override
	public alma.entity.xmlbinding.obsproject.ObsProject getCastorObject() {
		return (alma.entity.xmlbinding.obsproject.ObsProject) super.getCastorObject();
	}

	public String getProjectName() {
		return getCastorObject().getProjectName();
	}

	public void setProjectName(String projectName) {
		String old = getProjectName();
		getCastorObject().setProjectName(projectName);
		firePropertyChange("projectName", old, projectName);
	}

	/** The tree shows a project by its name. */
	@Override
	public String getNameOrDefault() {
		String name = getProjectName();
		// A null, empty or all-blank name falls back to the default name.
		return name == null || name.trim().isEmpty() ? super.getNameOrDefault() : name;
	}

	/**
	 * @return the project code
	 */
	public String getCode() {
		return getCastorObject().getCode();
	}

	public void setCode(String code) {
		String old = getCode();
		getCastorObject().setCode(code);
		firePropertyChange("code", old, code);
	}

	/**
	 * @return the principal investigator
	 */
	public String getPI() {
		return getCastorObject().getPI();
	}

	/** Sets the user ID of the principal investigator. */
	public void setPI(String pi) {
		String old = getPI();
		getCastorObject().setPI(pi);
		// The property name is "PI", matching the getter.
		firePropertyChange("PI", old, pi);
	}

	/**
	 * @return the project status, e.g. one of the STATUS_ values
	 */
	public String getStatus() {
		return getCastorObject().getStatus();
	}

	public void setStatus(String status) {
		String old = getStatus();
		getCastorObject().setStatus(status);
		firePropertyChange("status", old, status);
	}

	/** @return whether the project is a proposal (Phase 1), new or submitted */
	public boolean isPhase1() {
		// The constants are the receivers, so a null status gives false rather than throwing.
		// Every other status, Phase 2 ones included, also gives false.
		return STATUS_NEWPHASE1.equals(getStatus()) || STATUS_PHASE1SUBMITTED.equals(getStatus());
	}

	public String getStaffProjectNote() {
		return getCastorObject().getStaffProjectNote();
	}

	public String getTaMainComments() {
		return getCastorObject().getTaMainComments();
	}

	public String getTaPhase2Comments() {
		return getCastorObject().getTaPhase2Comments();
	}

	public String getConsensusReport() {
		return getCastorObject().getConsensusReport();
	}

	public ObsProgram getObsProgram() {
		return wrap(getCastorObject().getObsProgram());
	}

	public void setObsProgram(ObsProgram obsProgram) {
		ObsProgram old = getObsProgram();
		getCastorObject().setObsProgram((ObsProgramT) adopt(obsProgram));
		firePropertyChange("obsProgram", old, obsProgram);
	}

	/**
	 * @return the proposal of the project, resolved through its reference, or null when the
	 *         project has none
	 * @throws UnknownEntityException when the project refers to a proposal not linked to it
	 */
	public ObsProposal getObsProposal() throws UnknownEntityException {
		// A reference in the bean with no linked object throws. Null is therefore returned only
		// when the project refers to no proposal.
		if (obsProposal == null && getCastorObject().getObsProposalRef() != null)
			throw new UnknownEntityException();
		return obsProposal;
	}

	/** Links the proposal to the project, which becomes the proposal's parent. */
	public void setObsProposal(ObsProposal obsProposal) {
		ObsProposal old = this.obsProposal;
		this.obsProposal = obsProposal;
		adopt(obsProposal);
		// The reference follows the linked object, so getObsProposal does not throw after linking.
		// Passing null clears both.
		getCastorObject().setObsProposalRef(obsProposal == null ? null : obsProposal.getEntityID());
		firePropertyChange("obsProposal", old, obsProposal);
	}

	/**
	 * @return the review document of the project, or null when it has none
	 * @throws UnknownEntityException when the project refers to a review not linked to it
	 */
	public ObsReview getObsReview() throws UnknownEntityException {
		// As for the proposal, null means only that no review is referred to.
		if (obsReview == null && getCastorObject().getObsReviewRef() != null)
			throw new UnknownEntityException();
		return obsReview;
	}

	/** Links the review document to the project, which becomes its parent. */
	public void setObsReview(ObsReview obsReview) {
		ObsReview old = this.obsReview;
		this.obsReview = obsReview;
		adopt(obsReview);
		// The review reference is kept in step with the linked review, as for the proposal.
		getCastorObject().setObsReviewRef(obsReview == null ? null : obsReview.getEntityID());
		firePropertyChange("obsReview", old, obsReview);
	}

	/**
	 * Links the scheduling blocks read with the project to the ObsUnitSets of its plan that refer
	 * to them; a scheduling block not among the given documents stays unresolved.
	 *
	 * @param documents the documents read, by entity ID
	 */
	public void resolveSchedBlocks(ReferenceablesMap documents) {
		ObsProgram program = getObsProgram();
		// A project without a programme, or a programme without a plan, has nothing to resolve.
		if (program != null && program.getObsPlan() != null)
			program.getObsPlan().resolveSchedBlocks(documents);
	}

	/**
	 * Sets whether the project needs the attention of Phase 2 group.
	 */
	public void setP2gAttention(boolean p2gAttention) {
		boolean old = getCastorObject().getP2gAttention();
		getCastorObject().setP2gAttention(p2gAttention);
		firePropertyChange("p2gAttention", old, p2gAttention);
	}

	/**
	 * Sets the comma-separated reasons why the project needs the attention of Phase 2 group.
	 */
	public void setP2gAttentionReasons(String reasons) {
		String old = getCastorObject().getP2gAttentionReasons();
		getCastorObject().setP2gAttentionReasons(reasons);
		firePropertyChange("p2gAttentionReasons", old, reasons);
	}

	/**
	 * @return true when the project was written with the current revision of the data model (a
	 *         project that carries no revision was made by this program)
	 */
	public boolean isRevisionNumberOfProjectCurrent() {
		String revision = getCastorObject().getRevision();
		// A project with no revision counts as current. If the current revision cannot be found, a
		// project that carries one is not current.
		return revision == null || revision.equals(MiscUtils.getCurrentDocumentRevisionNumber());
	}

	/**
	 * Stamps the project with the current revision of the data model.
	 */
	public void updateRevisionNumberToCurrent() throws UnableToGetDocumentRevisionNumberException {
		String version = MiscUtils.getCurrentDocumentRevisionNumber();
		// A null revision is refused rather than stored, since a stored null would later count as
		// current.
		if (version == null)
			throw new UnableToGetDocumentRevisionNumberException();
		getCastorObject().setRevision(version);
	}

	/**
	 * Brings a project just read from a file into its working state: the spectral setups of its
	 * goals listen again to their representative windows.
	 */
	public void resetAfterImport() {
		// Goals come from both the programme and the proposal. The field is read directly, so an
		// unresolved proposal reference is skipped here instead of throwing.
		List<AbstractScienceGoal> goals = new ArrayList<>();
		if (getObsProgram() != null)
			goals.addAll(List.of(getObsProgram().getAbstractScienceGoal()));
		if (obsProposal != null)
			goals.addAll(List.of(obsProposal.getAbstractScienceGoal()));
		for (AbstractScienceGoal goal : goals) {
			// Goals without spectral setup parameters are skipped.
			SpectralSetupParameters ssp = goal.gettrueSpectralSetupParameters();
			if (ssp != null) {
				ssp.reattachReprFreqCentreFrequencyListeners();
				ssp.reattachReprFreqListener();
			}
		}
	}
}
