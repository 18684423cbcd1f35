package alma.obsprep.services.experts.spectralline.gui;

/**
 * UnitFormat: formats a value given in a base unit (Jy, K, Hz, m/s) in a display unit.
 */
public class UnitFormat {

	private final String format;

	/** Size of the display unit in base units. */
	private final double factor;

	/**
	 * @param units display unit names and their sizes in the base unit, in pairs
	 */
	private UnitFormat(String format, Object... units) {
		this.format = format;
		// The unit is the last word of the format: "%.3f mJy" gives "mJy".
		String unit = format.substring(format.lastIndexOf(' ') + 1);
		double f = 1.0;
		// Names and sizes come in pairs, and each size must be a Double. A unit not in the list
		// keeps factor 1, the base unit.
		for (int i = 0; i < units.length; i += 2) {
			if (units[i].equals(unit)) {
				f = (Double) units[i + 1];
			}
		}
		this.factor = f;
	}

	/**
	 * A format for flux densities given in Jy.
	 *
	 * @param format the display format, e.g. "%.3f mJy"
	 */
	public static UnitFormat fluxDensity(String format) {
		return new UnitFormat(format, "Jy", 1.0, "mJy", 1e-3, "uJy", 1e-6);
	}

	/**
	 * A format for temperatures given in K.
	 */
	public static UnitFormat temperature(String format) {
		return new UnitFormat(format, "K", 1.0, "mK", 1e-3);
	}

	/**
	 * A format for frequencies given in Hz.
	 */
	public static UnitFormat frequency(String format) {
		return new UnitFormat(format, "Hz", 1.0, "kHz", 1e3, "MHz", 1e6, "GHz", 1e9);
	}

	/**
	 * A format for velocities given in m/s.
	 */
	public static UnitFormat velocity(String format) {
		return new UnitFormat(format, "m/s", 1.0, "km/s", 1e3);
	}

	/**
	 * The value, given in the base unit, as text in the unit the format ends with.
	 */
	public String format(double value) {
		// 0.0025 Jy with "%.3f mJy" gives "2.500 mJy".
		return String.format(format, value / factor);
	}
}
