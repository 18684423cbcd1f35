package alma.obsprep.services.generator.refactored;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.obsparams.ScienceGoalObservingParametersFactory;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.valuetypes.Time;

import java.util.ArrayList;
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

		public SBNotFoundException(String message) {
			super(message);
		}
	}

	/**
	 * Generates the scheduling blocks of the science goal, replacing those generated before.
	 *
	 * @return the observing unit set that holds them
	 */
	public static ObsUnitSet generateSBs(ScienceGoal scienceGoal) throws InvalidObsProgramParametersException {
		try {
			// The goal's current set is passed in, so regeneration fills that set in place. A goal
			// with no set yet gets a new one, appended to the observing plan.
			new ScienceGoalSchedBlockGenerator(scienceGoal, scienceGoal.getObsUnitSet(), false).generate();
		} catch (WizardSBGenerationException e) {
			// Callers expect this checked exception. Only the message is passed on.
			throw new InvalidObsProgramParametersException(e.getMessage());
		}
		// This is read again after generation because generation may have given the goal a new
		// set.
		return scienceGoal.getObsUnitSet();
	}

	/**
	 * Adds to sbs every scheduling block under the given observing unit sets, recursively.
	 */
	public static void findSBsUnderOUS(List<SchedBlock> sbs, List<ObsUnitSet> ousList) {
		for (ObsUnitSet ous : ousList) {
			try {
				// A set that refers to a missing block stops the whole search. Blocks already
				// added to sbs stay in the list.
				sbs.addAll(ous.findSchedBlocks());
			} catch (UnknownEntityException e) {
				throw new WizardSBGenerationException("The ObsUnitSet " + ous.getNameOrDefault() + " refers to a missing scheduling block");
			}
		}
	}

	/**
	 * The scheduling blocks generated for the science goal.
	 */
	public static Collection<SchedBlock> findSBsInSG(ScienceGoal scienceGoal) {
		List<SchedBlock> sbs = new ArrayList<SchedBlock>();
		// A goal that was never generated yields an empty list, not an error.
		if (scienceGoal.getObsUnitSet() != null) {
			findSBsUnderOUS(sbs, List.of(scienceGoal.getObsUnitSet()));
		}
		return sbs;
	}

	/**
	 * The first scheduling block of the given type under the science goal.
	 */
	public static SchedBlock findSBUnderScienceGoal(ScienceGoal scienceGoal, SBGeneratorTemplate.SchedBlockType sbType)
			throws SBNotFoundException {
		for (SchedBlock sb : findSBsInSG(scienceGoal)) {
			// Blocks without a generation context are skipped. If several blocks have the type,
			// the first in set order is returned.
			if (sb.getSbGenerationContext() != null && sbType.equals(sb.getSbGenerationContext().getSBType())) {
				return sb;
			}
		}
		// This is checked, so callers must handle a goal that lacks this kind of block.
		throw new SBNotFoundException("No " + sbType + " scheduling block was generated for " + scienceGoal.getNameOrDefault());
	}

	/**
	 * The given subscan duration rounded to a whole number of correlator dumps of the target.
	 */
	public static Time getAlignedSubscanDuration(Time subScanDuration, Target target) {
		return ScienceGoalObservingParametersFactory.align(subScanDuration, target.getSpectralSpec());
	}
}
