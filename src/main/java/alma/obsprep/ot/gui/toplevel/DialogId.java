package alma.obsprep.ot.gui.toplevel;

/**
 * Names a dialog that the user can tell not to show again.
 */
public class DialogId {

	/**
	 * Key under which the user's answers to this dialog are remembered.
	 */
	private final String key;

	/**
	 * Text that describes the dialog to the user, or null.
	 */
	private final String description;

	/**
	 * The description stays null; the user's answers are still remembered under the key alone.
	 */
	public DialogId(String key) {
		this(key, null);
	}

	public DialogId(String key, String description) {
		this.key = key;
		this.description = description;
	}

	/** @return the key under which the user's answers to this dialog are remembered. */
	public String getKey() {
		return key;
	}
}
