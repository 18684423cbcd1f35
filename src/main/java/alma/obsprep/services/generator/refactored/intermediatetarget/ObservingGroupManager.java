package alma.obsprep.services.generator.refactored.intermediatetarget;

/**
 * ObservingGroupManager: the observing groups of a scheduling block being generated.
 */
public class ObservingGroupManager {

	/**
	 * The kinds of observing group.
	 */
	public enum ObservingGroupType {
		SCIENCE
	}

	/**
	 * The index of the observing group of the given type for the target of the given index.
	 */
	public Integer getObservingGroupIndex(ObservingGroupType type, Integer targetIndex) {
		throw new UnsupportedOperationException("gap");
	}
}
