package alma.obsprep.services.network.versioncheck;

/**
 * UpdateStatus.
 */
public enum UpdateStatus {

	/**
	 * This version must not be used any more.
	 */
	CRITICAL;

	/**
	 * @return true if the user should be told and act
	 */
	public boolean isActionable() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return what the user is told about the status
	 */
	public String getNotice() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return what the user should do
	 */
	public String getAction() {
		throw new UnsupportedOperationException("gap");
	}
}
