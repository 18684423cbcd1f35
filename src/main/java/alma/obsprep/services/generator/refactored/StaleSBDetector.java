package alma.obsprep.services.generator.refactored;

import alma.obsprep.bo.obsproject.ObsProject;

import java.util.concurrent.ConcurrentHashMap;

/**
 * StaleSBDetector: tells whether the scheduling blocks generated for a science goal are out of
 * date, by remembering a freshness figure (a hash of the goal) per scheduling block.
 */
public class StaleSBDetector {

	public static StaleSBDetector getInstance() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Forgets the freshness figures and records those of the given project.
	 */
	public void resetSBFreshnessMap(ObsProject project) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The freshness figure of each scheduling block, by entity id.
	 */
	public ConcurrentHashMap<String, Integer> getSchedBlockFreshnessMap() {
		throw new UnsupportedOperationException("gap");
	}
}
