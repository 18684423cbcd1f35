package alma.obsprep.services.calibration;

/**
 * SBTimeEstimateHelper: time estimates of scheduling blocks from their observing groups.
 */
public class SBTimeEstimateHelper {

	/**
	 * An observing group of unknown type was met.
	 */
	public static class UnknownObservingGroupTypeException extends Exception {

		/**
		 * Carries no state beyond Exception's own message and cause.
		 */
		private static final long serialVersionUID = 1L;
	}
}
