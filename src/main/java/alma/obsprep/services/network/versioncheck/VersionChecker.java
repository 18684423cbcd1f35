package alma.obsprep.services.network.versioncheck;

import java.io.IOException;

/**
 * VersionChecker.
 */
public interface VersionChecker {

	/**
	 * Asks whether a newer version than the given one is available.
	 * @throws IOException if the version service cannot be reached
	 */
	VersionCheckResult check(String version) throws IOException;
}
