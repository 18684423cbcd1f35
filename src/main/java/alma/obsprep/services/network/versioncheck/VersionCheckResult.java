package alma.obsprep.services.network.versioncheck;

/**
 * VersionCheckResult.
 */
public class VersionCheckResult {

	public UpdateStatus getStatus() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return where the newer version can be had, or null
	 */
	public String getUpdateUrl() {
		throw new UnsupportedOperationException("gap");
	}
}
