package alma.obsprep.services.network.versioncheck;

import java.io.IOException;

/**
 * Asks whether a newer version of the tool is available.
 */
public interface VersionChecker {

	/**
	 * Asks whether a newer version than the given one is available.
	 * @throws IOException if the version service cannot be reached
	 */
	VersionCheckResult check(String version) throws IOException;
}
