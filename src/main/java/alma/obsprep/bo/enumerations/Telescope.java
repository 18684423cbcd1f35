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
	 * Returns the telescope selected by the system property <code>Telescope</code>.
	 */
	public static Telescope getTelescopeSelection() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Tells whether the program is configured as the given telescope.
	 */
	public static boolean isOTConfiguredAs(Telescope telescope) {
		throw new UnsupportedOperationException("gap");
	}
}
