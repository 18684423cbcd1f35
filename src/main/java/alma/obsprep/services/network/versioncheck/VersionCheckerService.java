package alma.obsprep.services.network.versioncheck;

import alma.obsprep.services.network.NetworkService;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * VersionCheckerService: {@code GET <server>/versioncheck/check?version=<version>} answers
 * {@code status=} (a name of {@link UpdateStatus}) and, when there is one, {@code updateUrl=}.
 */
public class VersionCheckerService extends NetworkService implements VersionChecker {

	public VersionCheckerService() {
		super("versioncheck");
	}

	/**
	 * Points the service at the server.
	 * @return true if the address changed
	 */
	public boolean setUrl(String serverUrl) throws MalformedURLException {
		return setServer(serverUrl);
	}

	@Override
	public VersionCheckResult check(String version) throws IOException {
		// The version is URL-encoded, so a blank or '&' in it cannot break the query. A null
		// version throws NullPointerException. No credentials are sent.
		Properties answer = get("check?version=" + URLEncoder.encode(version, StandardCharsets.UTF_8.name()), null, null);
		String status = answer.getProperty("status");
		try {
			// A missing status makes valueOf throw NullPointerException, and an unknown name
			// throws IllegalArgumentException; both reach the caller as an IOException.
			return new VersionCheckResult(UpdateStatus.valueOf(status), answer.getProperty("updateUrl"));
		} catch (IllegalArgumentException | NullPointerException e) {
			throw new IOException("Unknown version status: " + status);
		}
	}
}
