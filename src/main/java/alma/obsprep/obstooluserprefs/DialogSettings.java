package alma.obsprep.obstooluserprefs;

/**
 * DialogSettings: the remembered answer to one dialog that the user asked not to see again.
 */
public class DialogSettings {

	/**
	 * Key of the dialog (see DialogId).
	 */
	private String key;

	/**
	 * Whether the user asked not to see the dialog again.
	 */
	private boolean suppress;

	/**
	 * Index of the option the user chose when the dialog was suppressed.
	 */
	private int answer;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public boolean getSuppress() {
		return suppress;
	}

	public void setSuppress(boolean suppress) {
		this.suppress = suppress;
	}

	public int getAnswer() {
		return answer;
	}

	/**
	 * Stored as given, with no check against the dialog's options; it stays 0 until set.
	 */
	public void setAnswer(int answer) {
		this.answer = answer;
	}
}
