package alma.obsprep.services.generator.refactored.intermediatetarget;

import java.util.Map;
import java.util.TreeMap;

/**
 * ObservingGroupManager: the observing groups of a scheduling block being generated. Group 1
 * holds the initial calibrations; the science targets of target index i (from 1: a science target
 * group, or a tuning of a spectral scan) are observed in group i + 1.
 */
public class ObservingGroupManager {

	/**
	 * The kinds of observing group.
	 */
	public enum ObservingGroupType {
		INITIAL_CALIBRATION,
		SCIENCE
	}

	/** The names of the groups handed out, by index. */
	private final Map<Integer, String> groups = new TreeMap<Integer, String>();

	/**
	 * The index of the observing group of the given type for the target of the given index.
	 */
	public Integer getObservingGroupIndex(ObservingGroupType type, Integer targetIndex) {
		// The target index is ignored for calibrations; they always share group 1.
		if (type == ObservingGroupType.INITIAL_CALIBRATION) {
			groups.put(1, "Calibrators");
			return 1;
		}
		// Science groups start at 2, so a null or zero index is rejected.
		if (targetIndex == null || targetIndex < 1) {
			throw new IllegalArgumentException("Illegal argument: targetIndex (" + targetIndex + ") did not pass the test: targetIndex >= 1");
		}
		// For example, target index 2 gets group 3, named "Science 2". A repeated request
		// overwrites the same entry.
		groups.put(targetIndex + 1, "Science " + targetIndex);
		return targetIndex + 1;
	}

	/** The groups handed out so far: their names by index. */
	public Map<Integer, String> getObservingGroups() {
		return groups;
	}
}
