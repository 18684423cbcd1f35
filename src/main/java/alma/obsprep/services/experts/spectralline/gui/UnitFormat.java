package alma.obsprep.services.experts.spectralline.gui;

/**
 * UnitFormat: formats a value given in a base unit (Jy, K, Hz, m/s) in a display unit.
 */
public class UnitFormat {

	/**
	 * A format for flux densities given in Jy.
	 *
	 * @param format the display format, e.g. "%.3f mJy"
	 */
	public static UnitFormat fluxDensity(String format) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * A format for temperatures given in K.
	 */
	public static UnitFormat temperature(String format) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * A format for frequencies given in Hz.
	 */
	public static UnitFormat frequency(String format) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * A format for velocities given in m/s.
	 */
	public static UnitFormat velocity(String format) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The value, given in the base unit, as text.
	 */
	public String format(double value) {
		throw new UnsupportedOperationException("gap");
	}
}
