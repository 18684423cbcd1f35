package alma.obsprep.ot.actions;

import alma.obsprep.bo.BOUtilities;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.ScienceGoalSchedBlockGenerator;
import alma.obsprep.services.generator.refactored.SchedBlockWorker;
import alma.obsprep.services.generator.refactored.StaleSBDetector;

/**
 * WizardPerformer: generates the scheduling blocks of the interactor's science goals. Blocks
 * generated before are replaced only when the user agrees; a de-scoped goal is generated only when
 * the user asks for it. A goal that fails is reported and the others are still generated. When
 * the goals should not know they got generated, the freshness of their new blocks is not recorded.
 * The main window's trees then show the project again.
 */
public class WizardPerformer extends Performer {

	public WizardPerformer(WizardInteractor gui) {
		super(gui);
	}

	/**
	 * Generates the scheduling blocks of the interactor's science goals.
	 */
	@Override
	public void perform() {
		WizardInteractor gui = (WizardInteractor) getGui();
		ScienceGoal[] goals = AbstractScienceGoal.scienceGoals(gui.getScienceGoals());
		// With no goals, the error is shown and the busy indicator is never turned on.
		if (goals.length == 0) {
			gui.error("There are no science goals to generate scheduling blocks for.", null);
			return;
		}
		// One question covers all goals and is asked before any generation.
		boolean generatedBefore = false;
		for (ScienceGoal goal : goals) {
			generatedBefore |= !SchedBlockWorker.findSBsInSG(goal).isEmpty();
		}
		if (generatedBefore && !gui.confirmOverwrite()) {
			return;
		}
		gui.busy(true);
		try {
			for (ScienceGoal goal : goals) {
				// Declining skips only this goal.
				if (goal.getIsDescoped() && !gui.requestConfirmation("The science goal " + goal.getNameOrDefault()
						+ " is de-scoped. Generate its scheduling blocks anyway?")) {
					continue;
				}
				try {
					// A failure of one goal is reported, and the loop goes on with the others.
					new ScienceGoalSchedBlockGenerator(goal, goal.getObsUnitSet(), true).generate();
					if (!gui.shouldScienceGoalKnowItGotGenerated()) {
						for (SchedBlock sb : SchedBlockWorker.findSBsInSG(goal)) {
							// Removed only for blocks that exist after generation.
							StaleSBDetector.getInstance().getSchedBlockFreshnessMap().remove(sb.getEntityID());
						}
					}
				} catch (WizardSBGenerationException e) {
					gui.error(e.getMessage(), e);
				}
			}
		} finally {
			// Runs even if another exception escapes. goals[0] exists, because an empty array
			// returned earlier.
			gui.busy(false);
			showInTrees(goals[0]);
		}
	}

	/** Shows the project again in the main window's trees, when it is the project shown there. */
	private static void showInTrees(ScienceGoal goal) {
		// Without a controller there is no main window to refresh.
		ObservingToolGui main = ObservingToolController.getMyInstance() == null ? null : ObservingToolController.getOTGui();
		// Identity comparison: only the very project shown is refreshed.
		if (main != null && main.getPrimaryProject() != null && main.getPrimaryProject() == BOUtilities.findTreeRoot(goal)) {
			main.primaryProjectCompartment().getProjectTreePanels().setObsProject(main.getPrimaryProject());
		}
	}
}
