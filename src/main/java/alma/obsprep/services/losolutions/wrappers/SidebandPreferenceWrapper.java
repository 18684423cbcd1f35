package alma.obsprep.services.losolutions.wrappers;

/**
 * SidebandPreferenceWrapper: sideband preference of an SSB baseband specification; the other
 * sideband is taken when the preferred one cannot be tuned.
 */
public enum SidebandPreferenceWrapper {
	/**
	 * This is passed to the solver as Unknown.
	 */
	NoPreference,
	LSB,
	USB
}
