package alma.obsprep.guiutil.events;

/**
 * The types of GUI event that receivers can subscribe to.
 */
public enum EventTypes {

	/**
	 * A node of a project tree has been selected.
	 */
	NODESELECTED
}
