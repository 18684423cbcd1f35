package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.util.GUIUtilities;

import java.awt.Component;

/**
 * Tells the user that the project was submitted, with a summary of it.
 */
public class ConguratulationsDialog {

	/**
	 * Shows the summary of the project as stored: code, title, PI, cycle, type, science goals and
	 * status.
	 * @param parent unused: the dialog shows over the active window
	 */
	public static void showDialog(Component parent, ObsProject project) {
		StringBuilder s = new StringBuilder("<html><b>Congratulations!</b><br>Your project has been submitted.<br><br><table>");
		row(s, "Project code", project.getCode());
		row(s, "Title", project.getProjectName());
		ObsProposal proposal;
		try {
			proposal = project.getObsProposal();
		} catch (UnknownEntityException e) {
			// A missing proposal is not an error here. The PI, cycle, type and goal rows are
			// simply left out.
			proposal = null;
		}
		if (proposal != null) {
			Investigator pi = proposal.getPrincipalInvestigator();
			// Without a PI, the row shows an empty value.
			row(s, "PI", pi == null ? null : pi.getFullName() + " (" + pi.getUserId() + ")");
			row(s, "Cycle", proposal.getCycle());
			row(s, "Proposal type", proposal.getProposalTypeString());
			// a Phase 2 project's goals are those of its programme
			int goals = project.getObsProgram() == null ? 0 : project.getObsProgram().getAbstractScienceGoal().length;
			// When the programme has no goals, or there is no programme, the proposal's own goal
			// count is shown instead.
			row(s, "Science goals", String.valueOf(goals > 0 ? goals : proposal.getAbstractScienceGoalCount()));
		}
		row(s, "Status", project.getStatus());
		// The parent argument is not used. A null parent shows the dialog over the active window.
		GUIUtilities.info(null, s.append("</table></html>").toString());
	}

	private static void row(StringBuilder s, String name, String value) {
		// Values are escaped so that a title with '<' or '&' shows literally, not as HTML; null
		// gives an empty cell. Names are not escaped.
		String v = value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		s.append("<tr><td>").append(name).append(":</td><td><b>").append(v).append("</b></td></tr>");
	}
}
