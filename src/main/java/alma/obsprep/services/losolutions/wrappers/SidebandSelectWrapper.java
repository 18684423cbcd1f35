package alma.obsprep.services.losolutions.wrappers;

/**
 * SidebandSelectWrapper: which sideband(s) a DSB baseband specification observes.
 */
public enum SidebandSelectWrapper {
	Lower,
	Upper,
	/**
	 * Only Both uses the second sky frequency; Either is passed to the solver as Unknown.
	 */
	Both,
	Either
}
