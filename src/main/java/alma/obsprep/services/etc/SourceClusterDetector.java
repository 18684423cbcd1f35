package alma.obsprep.services.etc;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;

import java.util.Collection;

/**
 * SourceClusterDetector: splits a science goal into one science goal per cluster of nearby
 * sources.
 */
public class SourceClusterDetector {

	public SourceClusterDetector(ScienceGoal scienceGoal) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * One science goal per source cluster, at least one.
	 */
	public Collection<ScienceGoal> splitScienceGoalIntoSourceClusters() throws InvalidObsProgramParametersException {
		throw new UnsupportedOperationException("gap");
	}
}
