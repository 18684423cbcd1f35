package alma.obsprep.ot.actions;

/**
 * Records the actions the user has performed on the project.
 */
public class ActionLog {

	/**
	 * Records one performed action.
	 * @param parts what was done and to which objects, in reading order
	 */
	public static void performed(Object... parts) {
		throw new UnsupportedOperationException("gap");
	}
}
