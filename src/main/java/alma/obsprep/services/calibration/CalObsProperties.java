package alma.obsprep.services.calibration;

/**
 * CalObsProperties: the calibration observing properties of the telescope.
 */
public class CalObsProperties {

	/**
	 * Reads the properties again, e.g. after the telescope was changed.
	 */
	public static void refresh() {
		throw new UnsupportedOperationException("gap");
	}
}
