package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.persistence.Apdm_to_BO;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.util.GUIUtilities;

import java.awt.event.ActionEvent;

import org.apache.commons.lang3.StringUtils;

/**
 * RejuvenateProject: makes a project of an earlier cycle one of the current cycle, ready to be
 * submitted anew: its proposal moves to the current cycle of its kind (regular, supplemental call
 * or Director's Discretionary Time), an earlier project code becomes a previous proposal of a
 * resubmission, a submitted proposal becomes a new one, and every document gets the current
 * revision of the data model.
 */
public class RejuvenateProject {

	/**
	 * Brings the project up to the current cycle.
	 *
	 * @return what was changed, for the user
	 */
	public static String rejuvenate(ObsProject project) throws UnknownEntityException {
		ObsProposal proposal = project.getObsProposal();
		// A project must have a proposal, since its cycle, previous proposals and resubmission
		// flag are changed below.
		if (proposal == null)
			throw new IllegalArgumentException("The project has no proposal");
		StringBuilder report = new StringBuilder();
		AlmaPolicies policies = AlmaPolicies.getInstance();
		String oldCycle = proposal.getCycle();
		// DDT cycles end in a letter, e.g. 2018.A
		String cycle = oldCycle != null && oldCycle.matches(".*[A-Za-z]") ? policies.getDDTCycleNumber()
				: proposal.isSupplementalCallProposal() && policies.isSupplementalCallEnabled()
						? policies.getSupplementalCallCycleNumber() : policies.getCycleNumber();
		// A proposal with no cycle never equals the new one, so it always gets a cycle, and the
		// report then reads "Cycle null is now …".
		if (!cycle.equals(oldCycle)) {
			proposal.setCycle(cycle);
			report.append("Cycle ").append(oldCycle).append(" is now ").append(cycle).append(".\n");
		}
		String code = project.getCode();
		if (StringUtils.isNotBlank(code)) {
			String previous = proposal.getPreviousProposals();
			// The code is appended after any earlier previous proposals, separated by ", ":
			// previous "A" and code "B" give "A, B"; blank previous gives just "B".
			proposal.getCastorObject().setPreviousProposals(StringUtils.isBlank(previous) ? code : previous + ", " + code);
			proposal.getCastorObject().setIsResubmission(true);
			// Clearing the code means that running this again does not append the same code a
			// second time.
			project.setCode(null);
			report.append("Project code ").append(code).append(" is now a previous proposal of this resubmission.\n");
		}
		if (ObsProject.STATUS_PHASE1SUBMITTED.equals(project.getStatus())) {
			project.setStatus(ObsProject.STATUS_NEWPHASE1);
			report.append("The submitted proposal is a new proposal again.\n");
		}
		if (!project.isRevisionNumberOfProjectCurrent()) {
			ImpexFactory.updateRevisionNumbersOfDocuments(Apdm_to_BO.decompose(project));
			report.append("The documents have the current data model revision.\n");
		}
		// The trim drops the last newline. An empty report means nothing was changed.
		return report.length() == 0 ? "The project is of the current cycle already." : report.toString().trim();
	}

	/**
	 * Brings the primary project up to the current cycle.
	 */
	public static class Action extends javax.swing.AbstractAction {

		private static final long serialVersionUID = 1L;

		/**
		 * The GUI whose primary project is rejuvenated.
		 */
		private final ObservingToolGui gui;

		public Action(ObservingToolGui gui) {
			this.gui = gui;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			ObsProject project = gui.getPrimaryProject();
			try {
				String report = rejuvenate(project);
				// Sets the changed project again so that the GUI shows it, keeping its file
				// location.
				gui.setPrimaryProject(project, gui.primaryProjectCompartment().getFileLocation(), false);
				ActionLog.performed("Rejuvenate", project);
				GUIUtilities.info(null, report);
			} catch (UnknownEntityException | RuntimeException ex) {
				GUIUtilities.error(null, "The project cannot be rejuvenated.", ex);
			}
		}
	}
}
