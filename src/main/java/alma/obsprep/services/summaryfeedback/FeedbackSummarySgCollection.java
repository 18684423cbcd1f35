package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Summary of all science goals of a proposal: their setups, targets and time and data estimates.
 */
public class FeedbackSummarySgCollection {

	private final ObsProposal proposal;

	private final ObsProposalScienceGoalNavigator navigator;

	/**
	 * @param navigator goes through the proposal's science goals in order
	 */
	public FeedbackSummarySgCollection(ObsProposal proposal, ObsProposalScienceGoalNavigator navigator) {
		this.proposal = proposal;
		this.navigator = navigator;
	}

	/** The summary of every goal the navigator visits, each starting a page. */
	public FeedbackSummaryObsProposal.PdfExporter getPdfExporter() {
		// The title names the proposal, and each goal below it adds its own sections in the
		// navigator's order.
		SummaryDocument doc = new SummaryDocument("Science goals of " + proposal.getNameOrDefault());
		SummaryTableCellRendererFactory f = new SummaryTableCellRendererFactory();
		boolean first = true;
		for (ScienceGoal sg : navigator.getScienceGoals()) {
			// Every goal but the first starts a new PDF page, so the first goal shares its page
			// with the document title.
			new ScienceGoalSummaryParameters(sg).addTo(doc, f, !first);
			first = false;
		}
		return doc;
	}

	/** The summary of the navigator's current goal. */
	SummaryDocument currentSummary() {
		ScienceGoal sg = navigator.getCurrent();
		SummaryDocument doc = new SummaryDocument("Science goal feedback");
		// With no goals to visit, the document holds only its title.
		if (sg != null) {
			new ScienceGoalSummaryParameters(sg).addTo(doc, new SummaryTableCellRendererFactory(), false);
		}
		return doc;
	}

	/**
	 * Shows the feedback of the science goals of the project's proposal one at a time, starting
	 * with the given object if it is one of them, with buttons to go to the previous and next goal.
	 */
	public static void showDialog(Window owner, ObsProject project, Object selected) {
		ObsProposal proposal = FeedbackSummaryObsProposal.proposalOf(project);
		// A project without a proposal shows no dialog at all.
		if (proposal == null) {
			return;
		}
		// true: de-scoped goals are visited too.
		ObsProposalScienceGoalNavigator navigator = new ObsProposalScienceGoalNavigator(proposal, true);
		if (selected instanceof ScienceGoal) {
			navigator.setCurrent((ScienceGoal) selected);
		}
		FeedbackSummarySgCollection collection = new FeedbackSummarySgCollection(proposal, navigator);
		JDialog dialog = new JDialog(owner, "Science Goal Feedback");
		dialog.setName("ScienceGoalFeedback");
		JPanel buttons = new JPanel();
		// One button per direction: -1 is Previous, +1 is Next. Moving past either end shows the
		// same goal again, because move clamps the index.
		for (int by : new int[] { -1, 1 }) {
			JButton b = new JButton(by < 0 ? "Previous" : "Next");
			b.addActionListener(e -> {
				navigator.move(by);
				// The summary sits at index 0 of the content pane because it is added before the
				// buttons, and it is put back at index 0. Changing that order would make this
				// remove the buttons instead.
				dialog.getContentPane().remove(0);
				dialog.getContentPane().add(collection.currentSummary().toComponent(), BorderLayout.CENTER, 0);
				dialog.validate();
			});
			buttons.add(b);
		}
		dialog.getContentPane().add(collection.currentSummary().toComponent(), BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		dialog.setSize(new Dimension(700, 650));
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
	}
}
