package alma.obsprep.services.generator.refactored.sbbuilder;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.SchedBlock;

import java.util.Collection;

/**
 * SBGeneratorTemplate: the common frame of the scheduling block generators of the arrays.
 */
public abstract class SBGeneratorTemplate {

	/**
	 * The ways scheduling blocks are generated for a science goal.
	 */
	public enum SBGenerationSchema {
		STANDARD_CYCLE1,
		MULTIPLE_TUNING,
		SPECTRAL_SCAN,
		SPECTRAL_SCAN_MULTIPLE_SB,
		POLARISATION,
		SOLAR,
		ACA_7M,
		HIGHBAND_WALSH_LONGBASELINE
	}

	/**
	 * The kinds of scheduling block generated.
	 */
	public enum SchedBlockType {
		TWELVEMEXTENDEDCONFIGURATION,
		TWELVEMCOMPACTCONFIGURATION,
		ACA7M,
		TPSCIENCE
	}

	/** The context of the scheduling blocks being generated. */
	protected SBGenerationContext sbContext;

	/**
	 * The scheduling blocks generated for the science goal, in groups.
	 */
	public abstract Collection<Collection<SchedBlock>> getSchedBlocks(ScienceGoal scienceGoal);
}
