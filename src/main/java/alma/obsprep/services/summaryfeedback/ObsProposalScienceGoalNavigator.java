package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;

import java.util.ArrayList;
import java.util.List;

/**
 * Goes through the science goals of a proposal one by one.
 */
public class ObsProposalScienceGoalNavigator {

	private final List<ScienceGoal> goals = new ArrayList<ScienceGoal>();

	/**
	 * Index into goals. It stays 0 when the list is empty, and getCurrent checks for that.
	 */
	private int current;

	/**
	 * @param includeAll whether de-scoped science goals are visited too
	 */
	public ObsProposalScienceGoalNavigator(ObsProposal proposal, boolean includeAll) {
		for (ScienceGoal sg : proposal.getAbstractScienceGoalScienceGoal()) {
			if (includeAll || !sg.getIsDescoped()) {
				goals.add(sg);
			}
		}
	}

	/** The goals visited, in the proposal's order. */
	List<ScienceGoal> getScienceGoals() {
		return goals;
	}

	/** The goal shown now, null if there is none. */
	ScienceGoal getCurrent() {
		return goals.isEmpty() ? null : goals.get(current);
	}

	/** Makes the given goal the current one, if it is visited. */
	void setCurrent(ScienceGoal goal) {
		// indexOf gives -1 for a goal that is not visited, which falls back to the first goal.
		current = Math.max(0, goals.indexOf(goal));
	}

	/** Moves by the given number of goals, within the first and the last. */
	void move(int by) {
		// Example: with 3 goals, current 2 and by 1, current stays 2. With no goals, min gives -1
		// and max brings it back to 0.
		current = Math.max(0, Math.min(goals.size() - 1, current + by));
	}
}
