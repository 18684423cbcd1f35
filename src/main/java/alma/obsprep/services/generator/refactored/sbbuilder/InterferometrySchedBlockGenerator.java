package alma.obsprep.services.generator.refactored.sbbuilder;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.services.generator.refactored.RequestedArray;

import java.util.Collection;

/**
 * InterferometrySchedBlockGenerator: generates the scheduling blocks of an interferometric array.
 */
public abstract class InterferometrySchedBlockGenerator extends SBGeneratorTemplate {

	/**
	 * @param array the array the scheduling blocks are for
	 */
	public InterferometrySchedBlockGenerator(RequestedArray array) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Collection<Collection<SchedBlock>> getSchedBlocks(ScienceGoal scienceGoal) {
		throw new UnsupportedOperationException("gap");
	}
}
