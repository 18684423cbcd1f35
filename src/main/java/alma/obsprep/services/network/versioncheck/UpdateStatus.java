package alma.obsprep.services.network.versioncheck;

/**
 * UpdateStatus: how the running version stands against the newest one.
 */
public enum UpdateStatus {

	/**
	 * This is the newest version.
	 */
	CURRENT(false, "This is the newest version of the program.", "No update is needed"),

	/**
	 * A newer version exists; this one may still be used.
	 */
	UPDATE_AVAILABLE(true, "A newer version of the program is available.", "Please consider installing the new version"),

	/**
	 * This version must not be used any more.
	 */
	CRITICAL(true, "This version of the program can no longer be used.", "Please install the new version");

	/**
	 * The server's status= value is matched against these constant names by valueOf, so renaming a
	 * constant turns that answer into an IOException. Only CURRENT is not actionable.
	 */
	private final boolean actionable;

	private final String notice;

	private final String action;

	UpdateStatus(boolean actionable, String notice, String action) {
		this.actionable = actionable;
		this.notice = notice;
		this.action = action;
	}

	/**
	 * @return true if the user should be told and act
	 */
	public boolean isActionable() {
		return actionable;
	}

	/**
	 * @return what the user is told about the status
	 */
	public String getNotice() {
		return notice;
	}

	/**
	 * @return what the user should do
	 */
	public String getAction() {
		return action;
	}
}
