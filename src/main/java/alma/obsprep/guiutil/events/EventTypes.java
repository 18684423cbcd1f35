package alma.obsprep.guiutil.events;

/**
 * EventTypes.
 */
public enum EventTypes {

	/**
	 * A node of a project tree has been selected.
	 */
	NODESELECTED
}
