package alma.obsprep.bo.enumerations;

/**
 * The telescope (configuration) the program is configured for, chosen by the system property
 * <code>Telescope</code>.
 */
public enum Telescope {
	ALMA,
	ESALMA,
	Cycle2,
	CSVALMA;

	/**
	 * Returns the telescope selected by the system property <code>Telescope</code>: the constant
	 * of that name, or ALMA when the property is not set or names a cycle configuration of ALMA
	 * (e.g. "Cycle6").
	 */
	public static Telescope getTelescopeSelection() {
		String selection = System.getProperty("Telescope");
		for (Telescope telescope : values()) {
			// Exact, case-sensitive match on the constant name: "Cycle2" selects Cycle2, while
			// "Cycle6", null or any unknown value gives ALMA.
			if (telescope.name().equals(selection)) {
				return telescope;
			}
		}
		return ALMA;
	}

	/**
	 * Tells whether the program is configured as the given telescope.
	 */
	public static boolean isOTConfiguredAs(Telescope telescope) {
		return getTelescopeSelection() == telescope;
	}
}
