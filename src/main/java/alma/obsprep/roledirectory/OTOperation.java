package alma.obsprep.roledirectory;

/**
 * OTOperation.
 */
public enum OTOperation {

	/**
	 * Use the advanced and staff-only options.
	 */
	ENABLE_ADVANCED_OPTIONS,

	/**
	 * Create commissioning projects.
	 */
	NEW_COMMISSIONING_PROJECT,

	/**
	 * Create observatory goals.
	 */
	CREATE_OBSERVATORY_GOAL
}
