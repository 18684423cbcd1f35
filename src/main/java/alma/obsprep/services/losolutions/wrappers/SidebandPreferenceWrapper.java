package alma.obsprep.services.losolutions.wrappers;

/**
 * SidebandPreferenceWrapper: sideband preference of an SSB baseband specification.
 */
public enum SidebandPreferenceWrapper {
	NoPreference
}
