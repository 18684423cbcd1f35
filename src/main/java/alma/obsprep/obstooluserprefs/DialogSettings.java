package alma.obsprep.obstooluserprefs;

/**
 * DialogSettings.
 */
public class DialogSettings {

	/**
	 * Whether the user asked not to see the dialog again.
	 */
	private boolean suppress;

	public boolean getSuppress() {
		return suppress;
	}
}
