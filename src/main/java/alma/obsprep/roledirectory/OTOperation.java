package alma.obsprep.roledirectory;

/**
 * The operations of the tool that the role directory allows to some users only.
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
