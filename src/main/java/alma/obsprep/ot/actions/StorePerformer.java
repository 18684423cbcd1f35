package alma.obsprep.ot.actions;

import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.P2GAlerter;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.gui.toplevel.UserAuthenticator;
import alma.obsprep.ot.persistence.Apdm_to_BO;
import alma.obsprep.ot.persistence.MendMyStruct;
import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.ot.valdef.DefaultProblemListModel;
import alma.obsprep.ot.valdef.ValidatorSetFactory;
import alma.obsprep.problems.Problem;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService;
import alma.obsprep.services.submission.SubmissionException;
import alma.obsprep.util.job.AbstractJob;


import javax.swing.SwingUtilities;

/**
 * StorePerformer: submits the project of its {@link StoreInteractor} to the server. The user logs
 * in, confirms, and the project is validated, conditioned, given its Phase 2 group alerts and
 * stored; the project as stored (with its code) then replaces the one shown. The work runs off the
 * event thread; every refusal reaches the interactor's {@code error}.
 */
public class StorePerformer extends Performer {

	private final ProjectRepository repository;

	private final UserAuthenticator userAuthenticator;

	private final RoleDirectoryService roleDirectoryService;

	/**
	 * @param repository where to store; may be null
	 * @param userAuthenticator source of the credentials; may be null
	 * @param roleDirectoryService source of the user's roles; may be null
	 */
	public StorePerformer(StoreInteractor gui, ProjectRepository repository, UserAuthenticator userAuthenticator,
			RoleDirectoryService roleDirectoryService) {
		super(gui);
		this.repository = repository;
		this.userAuthenticator = userAuthenticator;
		this.roleDirectoryService = roleDirectoryService;
	}

	/**
	 * Validates the project and stores it in the repository; called on the event thread, it does
	 * so in the program's worker queue.
	 */
	@Override
	public void perform() {
		// Called off the event thread, the work runs in place; called on it, the work goes to a
		// job, so the login, validation and storage do not block the GUI.
		if (!SwingUtilities.isEventDispatchThread()) {
			store();
			return;
		}
		new AbstractJob("submit project", false) {
			@Override
			public void job() {
				store();
			}
		}.go();
	}

	private void store() {
		StoreInteractor gui = (StoreInteractor) getGui();
		// Tracks whether the busy indicator is on, so that the catch clears it only in that case.
		boolean busy = false;
		try {
			ObsProject project = gui.getObsProject();
			// Checked before any question to the user, so nobody is asked to confirm a store that
			// cannot happen.
			if (repository == null) {
				throw new SubmissionException(0, "No repository", "The tool has no connection to a project server.", null);
			}
			boolean asNew = gui.isProjectToBeStoredAsNew();
			if (asNew && !gui.confirmAsNew()) {
				return;
			}
			String[] credentials = repository.login(userAuthenticator, roleDirectoryService, "Submit project");
			ObsProposal proposal = project.getObsProposal();
			boolean phase1 = project.isPhase1();
			AlmaPolicies policies = AlmaPolicies.getInstance();
			String cycle = proposal == null ? null : proposal.getCycle();
			boolean isDdt = policies.getDDTCycleNumber().equals(cycle);
			// A project with a non-empty code was stored before. When it is stored as new, that
			// code is ignored.
			boolean submitted = project.getCode() != null && !project.getCode().isEmpty() && !asNew;
			if (submitted && !gui.confirmResubmit()) {
				return;
			}
			// While the supplemental call is enabled, its cycle counts as the current one.
			String current = policies.isSupplementalCallEnabled() ? policies.getSupplementalCallCycleNumber() : policies.getCycleNumber();
			// Only a Phase 1 proposal of a cycle that is neither DDT, current nor supplemental is
			// moved to the current cycle, and only with the user's consent.
			if (phase1 && cycle != null && !isDdt && !cycle.equals(current) && !cycle.equals(policies.getSupplementalCallCycleNumber())) {
				if (!gui.confirmSubmitToNewerCycle(cycle, submitted)) {
					return;
				}
				proposal.setCycle(current);
				// a proposal submitted to an older cycle becomes a new one, with a new code
				asNew |= submitted;
			}
			if (!gui.confirmSubmit(phase1, isDdt)) {
				return;
			}
			String pi = proposal == null || proposal.getPrincipalInvestigator() == null ? null : proposal.getPrincipalInvestigator().getUserId();
			// A null PI never equals the login name, so the user is then asked to confirm
			// submitting as non-PI.
			if (phase1 && !credentials[0].equalsIgnoreCase(pi) && !gui.confirmSubmitAsNonPI(isDdt)) {
				return;
			}
			gui.busy(true, "preparing");
			busy = true;
			DefaultProblemListModel problems = new DefaultProblemListModel();
			if (!gui.isValidationSkippable()) {
				gui.busy(true, "validating");
				ValidatorSetFactory.createStandardValidatorSet().validate(project, problems);
				refuseErrors(problems);
			}
			gui.busy(true, "sanitising");
			// A project stored as new gets fresh entity IDs before its references are mended.
			ObsProject toStore = asNew ? Apdm_to_BO.renewEntityIds(project) : project;
			MendMyStruct.sanitizeEntityRefs(toStore);
			if (phase1) {
				gui.busy(true, "summarising");
				new P2GAlerter(toStore).determineIfP2GAttentionNeeded(problems);
			}
			gui.busy(true, "storing");
			String code;
			try {
				code = repository.submit(toStore, gui.getVariant(), credentials, gui.getProgressListener());
			} catch (SubmissionException e) {
				// The only refusal that can be overridden is a newer version on the server, and
				// only with consent. The second try forces the update.
				if (e.getStatus() != SubmissionException.NEWER_ON_SERVER || !gui.confirmSubmitForceUpdate()) {
					throw e;
				}
				code = repository.submit(toStore, ProjectRepository.StoreVariant.forceupdate, credentials, gui.getProgressListener());
			}
			gui.busy(true, "post-processing");
			// The shown project is replaced by the server's copy under the code it returned.
			ObsProject stored = repository.retrieve(code, credentials);
			ActionLog.performed("Submit", stored, "as", code);
			gui.busy(false, "finished");
			busy = false;
			gui.displayAfterStore(stored);
			gui.info(stored);
			gui.saveProjectAfterStore();
		} catch (Exception e) {
			// Every refusal and failure, user cancellations excepted, reaches error, after the
			// busy indicator is cleared.
			if (busy) {
				gui.busy(false, "finished");
			}
			gui.error(e);
		}
	}

	/**
	 * @throws SubmissionException if validation found errors
	 */
	private static void refuseErrors(DefaultProblemListModel problems) throws SubmissionException {
		if (!problems.hasErrorOrWorse()) {
			return;
		}
		StringBuilder s = new StringBuilder("The project has errors (Validate lists them all), e.g.:");
		for (Problem p : problems) {
			// The length is checked before appending, so the first error is always listed. The
			// text may exceed 600 characters by one description.
			if (p.isErrorOrWorse() && s.length() < 600) {
				s.append("\n- ").append(p.getDescription());
			}
		}
		throw new SubmissionException(0, "Validation errors", s.toString(), null);
	}
}
