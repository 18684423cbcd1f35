package alma.obsprep.services.etc;

import alma.obsprep.bo.schedblock.SchedBlock;

import java.util.List;

/**
 * SBRetriever: supplies the scheduling blocks whose calibrations are timed, e.g. by generating
 * them from the science goal.
 */
@FunctionalInterface
public interface SBRetriever {

	/**
	 * Being a functional interface, it can be supplied as a lambda.
	 */
	List<SchedBlock> retrieveSchedBlocks();
}
