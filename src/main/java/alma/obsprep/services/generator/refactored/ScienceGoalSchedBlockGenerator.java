package alma.obsprep.services.generator.refactored;

import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;

/**
 * ScienceGoalSchedBlockGenerator: generates the scheduling blocks of one science goal into an
 * observing unit set.
 */
public class ScienceGoalSchedBlockGenerator {

	/**
	 * @param scienceGoal the science goal
	 * @param obsUnitSet receives the generated scheduling blocks
	 * @param interactive true if the generation may ask the user
	 */
	public ScienceGoalSchedBlockGenerator(ScienceGoal scienceGoal, ObsUnitSet obsUnitSet, boolean interactive) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Generates the scheduling blocks; fails with a WizardSBGenerationException.
	 */
	public void generate() {
		throw new UnsupportedOperationException("gap");
	}
}
