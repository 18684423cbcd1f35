package alma.obsprep.services.network.roledirectory;

import alma.obsprep.roledirectory.OTOperation;
import alma.obsprep.roledirectory.RoleDirectory;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * RoleDirectoryService.
 */
public class RoleDirectoryService implements RoleDirectory {

	/**
	 * Is told when a user has logged in to the role directory.
	 */
	public interface UserAuthenticatesListener {

		void userHasAuthenticated();
	}

	/**
	 * Registers a listener with every role directory service.
	 */
	public static void addUserAuthenticatesListener(UserAuthenticatesListener listener) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Points the service at the server.
	 * @return true if the address changed
	 */
	public boolean setServerUrl(String serverUrl) throws MalformedURLException {
		throw new UnsupportedOperationException("gap");
	}

	public void setCredentials(String username, String password) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Connects to the server.
	 */
	public void goOnline() throws IOException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Logs in with the credentials set before and reads the user's roles.
	 */
	public void login() throws IOException {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public boolean canExecute(OTOperation operation) throws IOException {
		throw new UnsupportedOperationException("gap");
	}
}
