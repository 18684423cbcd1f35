package alma.obsprep.services.network.versioncheck;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * VersionCheckerService.
 */
public class VersionCheckerService implements VersionChecker {

	/**
	 * Points the service at the server.
	 * @return true if the address changed
	 */
	public boolean setUrl(String serverUrl) throws MalformedURLException {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public VersionCheckResult check(String version) throws IOException {
		throw new UnsupportedOperationException("gap");
	}
}
