package alma.obsprep.ot.gui.toplevel;

import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;

/**
 * Creates the projects the tool starts from: the kinds of new project that the File menu and the
 * startup dialog offer. Each project holds a proposal and a programme whose plan is one empty
 * ObsUnitSet; a proposal (Phase 1) has the status {@link ObsProject#STATUS_NEWPHASE1}, a project
 * (Phase 2) {@link ObsProject#STATUS_NEWPHASE2}.
 */
public class ProjectFactory {

	/** Proposal type of VLBI projects, as {@link ObsProposal#isVLBI()} knows it. */
	static final String PROPOSAL_TYPE_VLBI = "VLBI";

	/** Proposal type of commissioning projects. */
	static final String PROPOSAL_TYPE_COMMISSIONING = "Commissioning";

	/**
	 * @return a new, empty proposal ready to be edited (the proposal's cycle is the one it takes
	 *         when new)
	 */
	public static ObsProject emptyProject() {
		return project(ObsProject.STATUS_NEWPHASE1);
	}

	/** @return a new proposal for Director's Discretionary Time, in the DDT cycle. */
	public static ObsProject ddtProposal() {
		ObsProject project = emptyProject();
		// An ordinary new proposal whose only difference is the DDT cycle.
		proposal(project).setCycle(AlmaPolicies.getInstance().getDDTCycleNumber());
		return project;
	}

	/** @return a new proposal for the supplemental call. */
	public static ObsProject supplementalCallProposal() {
		ObsProject project = emptyProject();
		proposal(project).setCycle(AlmaPolicies.getInstance().getSupplementalCallCycleNumber());
		return project;
	}

	/** @return a new Phase 2 project. */
	public static ObsProject phase2Project() {
		return project(ObsProject.STATUS_NEWPHASE2);
	}

	/** @return a new Phase 2 project for commissioning. */
	public static ObsProject commissioningProject() {
		ObsProject project = phase2Project();
		// Only the type string is set; the proposal type code stays as a new proposal has it.
		proposal(project).setProposalTypeString(PROPOSAL_TYPE_COMMISSIONING);
		return project;
	}

	/** @return a new Phase 2 project for VLBI observations. */
	public static ObsProject vlbiProject() {
		ObsProject project = phase2Project();
		proposal(project).setProposalTypeString(PROPOSAL_TYPE_VLBI);
		return project;
	}

	/** @return a new Phase 2 project of the supplemental call. */
	public static ObsProject supplementalCallProject() {
		ObsProject project = phase2Project();
		// The same cycle as supplementalCallProposal(); the two differ only in their Phase 2
		// status.
		proposal(project).setCycle(AlmaPolicies.getInstance().getSupplementalCallCycleNumber());
		return project;
	}

	/** @return a new project with the given status, a new proposal and an empty programme. */
	private static ObsProject project(String status) {
		// Every factory method goes through here, so each project gets its own new programme and
		// proposal.
		ObsProject project = ObsProject.createObsProject();
		project.setStatus(status);
		project.setObsProgram(ObsProgram.createObsProgram());
		project.setObsProposal(ObsProposal.createObsProposal());
		return project;
	}

	private static ObsProposal proposal(ObsProject project) {
		// project() has always set a proposal, so the checked exception is turned into an
		// unchecked one and the factory methods need not declare it.
		try {
			return project.getObsProposal();
		} catch (alma.hla.runtime.obsprep.util.UnknownEntityException e) {
			throw new IllegalStateException(e);
		}
	}
}
