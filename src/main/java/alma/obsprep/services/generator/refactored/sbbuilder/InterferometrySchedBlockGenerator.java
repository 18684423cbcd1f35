package alma.obsprep.services.generator.refactored.sbbuilder;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.services.generator.refactored.RequestedArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * InterferometrySchedBlockGenerator: generates the scheduling blocks of an interferometric array,
 * one block for the goal in the context's configuration and kind of block.
 */
public abstract class InterferometrySchedBlockGenerator extends SBGeneratorTemplate {

	/**
	 * @param array the array the scheduling blocks are for
	 */
	public InterferometrySchedBlockGenerator(RequestedArray array) {
		// Subclass constructors run after this one, so they can set the configuration and block
		// type on this context.
		sbContext = new SBGenerationContext();
		sbContext.setArray(array);
	}

	/**
	 * @return one group with the block of the goal
	 */
	@Override
	public Collection<Collection<SchedBlock>> getSchedBlocks(ScienceGoal scienceGoal) {
		sbContext.setScienceGoal(scienceGoal);
		sbContext.setSchemaToUseForSBGeneration(determineSchema(scienceGoal));
		// The schema is set before copying so the block's context carries it. The block keeps a
		// copy, so reusing this context for another goal leaves a finished block's context
		// unchanged.
		SchedBlock sb = assembleSchedBlock(scienceGoal, sbContext.deepCopy());
		List<Collection<SchedBlock>> out = new ArrayList<Collection<SchedBlock>>();
		// Copied into an ArrayList, so the group can be modified, unlike the singleton list.
		out.add(new ArrayList<SchedBlock>(Collections.singletonList(sb)));
		return out;
	}
}
