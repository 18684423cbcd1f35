package alma.obsprep.services.generator.refactored;

import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.valuetypes.Time;

import java.util.Collection;
import java.util.List;

/**
 * SchedBlockWorker: generates the scheduling blocks of science goals and finds them again.
 */
public class SchedBlockWorker {

	/**
	 * No scheduling block of the requested kind was found.
	 */
	public static class SBNotFoundException extends Exception {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * Generates the scheduling blocks of the science goal.
	 *
	 * @return the observing unit set that holds them
	 */
	public static ObsUnitSet generateSBs(ScienceGoal scienceGoal) throws InvalidObsProgramParametersException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Adds to sbs every scheduling block under the given observing unit sets, recursively.
	 */
	public static void findSBsUnderOUS(List<SchedBlock> sbs, List<ObsUnitSet> ousList) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The scheduling blocks generated for the science goal.
	 */
	public static Collection<SchedBlock> findSBsInSG(ScienceGoal scienceGoal) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The first scheduling block of the given type under the science goal.
	 */
	public static SchedBlock findSBUnderScienceGoal(ScienceGoal scienceGoal, SBGeneratorTemplate.SchedBlockType sbType)
			throws SBNotFoundException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The given subscan duration rounded to a whole number of correlator dumps of the target.
	 */
	public static Time getAlignedSubscanDuration(Time subScanDuration, Target target) {
		throw new UnsupportedOperationException("gap");
	}
}
