package alma.obsprep.services.network.versioncheck;

/**
 * VersionCheckResult: the server's answer to a version check.
 */
public class VersionCheckResult {

	private final UpdateStatus status;

	/**
	 * Null when the server's answer has no updateUrl line.
	 */
	private final String updateUrl;

	public VersionCheckResult(UpdateStatus status, String updateUrl) {
		this.status = status;
		this.updateUrl = updateUrl;
	}

	public UpdateStatus getStatus() {
		return status;
	}

	/**
	 * @return where the newer version can be had, or null
	 */
	public String getUpdateUrl() {
		return updateUrl;
	}
}
