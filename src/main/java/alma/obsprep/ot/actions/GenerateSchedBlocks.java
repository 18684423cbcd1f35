package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.ot.project.ProjectTreeNode;
import alma.obsprep.util.GUIUtilities;

import java.awt.Cursor;

import javax.swing.tree.TreePath;

/**
 * GenerateSchedBlocks: the action that generates the scheduling blocks of the science goals of
 * the primary project (those of its programme, or of its proposal while the programme has none)
 * and shows them in the Phase 2 tree, the ObsUnitSet of the first goal selected.
 */
public class GenerateSchedBlocks extends OTAction implements WizardInteractor {

	private static final long serialVersionUID = 1L;

	private static final DialogId DIALOG_OVERWRITE = new DialogId("GenerateSchedBlocks.Overwrite");

	private final ObservingToolGui gui;

	public GenerateSchedBlocks(ObservingToolGui gui) {
		this.gui = gui;
		setPerformer(new Performer(this) {
			@Override
			public void perform() {
				// Generation runs first, so the new nodes are in the tree before it is searched.
				new WizardPerformer(GenerateSchedBlocks.this).perform();
				// show the first goal's ObsUnitSet, below the plan's
				ProjectTree tree = gui.primaryProjectCompartment().getProjectTreePanels().getPhase2Tree();
				// An empty tree has no top; then, as when no ObsUnitSet is found, nothing is
				// selected.
				ProjectTreeNode plan = tree.getTop() == null ? null : tree.findNodeBelow(tree.getTop(), ObsUnitSet.class);
				// The second search starts below the first ObsUnitSet found, giving the set nested
				// in it.
				ProjectTreeNode goalSet = plan == null ? null : tree.findNodeBelow(plan, ObsUnitSet.class);
				if (goalSet != null) {
					tree.select(new TreePath(goalSet.getPath()));
				}
			}
		});
	}

	@Override
	public boolean confirmOverwrite() {
		return GUIUtilities.confirm(DIALOG_OVERWRITE, "Scheduling blocks were generated before. Replace them with new ones?");
	}

	@Override
	public boolean requestConfirmation(String message) {
		return GUIUtilities.confirm(null, message);
	}

	@Override
	public boolean shouldScienceGoalKnowItGotGenerated() {
		return true;
	}

	@Override
	public AbstractScienceGoal[] getScienceGoals() {
		ObsProject project = gui.getPrimaryProject();
		// The programme's goals win only when it has at least one; otherwise those of the proposal
		// are used.
		if (project.getObsProgram() != null && project.getObsProgram().getAbstractScienceGoalCount() > 0) {
			return project.getObsProgram().getAbstractScienceGoal();
		}
		try {
			return project.getObsProposal() == null ? new AbstractScienceGoal[0] : project.getObsProposal().getAbstractScienceGoal();
		} catch (UnknownEntityException e) {
			return new AbstractScienceGoal[0];
		}
	}

	@Override
	public void error(String message, Exception exception) {
		// Only the message is shown, wrapped; the exception is not.
		GUIUtilities.error(null, wrap(message));
	}

	/** @return the text with line breaks before words that pass 100 characters on a line */
	static String wrap(String text) {
		StringBuilder out = new StringBuilder();
		int line = 0;
		for (String word : text.split(" ")) {
			// Line length excludes the joining space, so a line can reach 101 characters: at 95, a
			// 5-character word passes (95 + 5 = 100) and the line ends at 101. A word longer than
			// 100 characters is never split; it stands alone on its line.
			if (line > 0 && line + word.length() > 100) {
				out.append('\n');
				line = 0;
			} else if (line > 0) {
				out.append(' ');
				line++;
			}
			out.append(word);
			line += word.length();
		}
		return out.toString();
	}

	@Override
	public void busy(boolean isBusy) {
		// Without a frame, only the progress text changes.
		if (gui.frame != null) {
			gui.frame.setCursor(Cursor.getPredefinedCursor(isBusy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
		}
		gui.setProgressText(isBusy ? "Generating scheduling blocks..." : "");
	}
}
