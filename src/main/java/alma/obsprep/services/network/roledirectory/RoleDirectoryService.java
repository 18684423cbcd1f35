package alma.obsprep.services.network.roledirectory;

import alma.obsprep.roledirectory.OTOperation;
import alma.obsprep.roledirectory.RoleDirectory;
import alma.obsprep.services.network.NetworkService;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * RoleDirectoryService: asks the server which roles the user holds. {@code GET
 * <server>/roledirectory/login} with the user's credentials answers the lines
 * {@code roles=} (e.g. {@code P2G}), {@code operations=} (names of {@link OTOperation}) and
 * {@code contactScientistFor=} (project codes), each a list separated by blanks or commas.
 */
public class RoleDirectoryService extends NetworkService implements RoleDirectory {

	/**
	 * Is told when a user has logged in to the role directory.
	 */
	public interface UserAuthenticatesListener {

		void userHasAuthenticated();
	}

	/**
	 * Static, so it is shared by every instance: a login through any role directory service tells
	 * all listeners. Copy-on-write lets a listener be added while login is looping over them.
	 */
	private static final List<UserAuthenticatesListener> listeners = new CopyOnWriteArrayList<UserAuthenticatesListener>();

	/**
	 * Empty rather than null, so the equals in setCredentials and the isEmpty checks in canExecute
	 * never meet null here.
	 */
	private volatile String username = "";

	private volatile String password = "";

	/**
	 * What the server answered at the last login; null while nobody is logged in.
	 */
	private volatile Properties login;

	public RoleDirectoryService() {
		super("roledirectory");
	}

	/**
	 * Registers a listener with every role directory service.
	 */
	public static void addUserAuthenticatesListener(UserAuthenticatesListener listener) {
		listeners.add(listener);
	}

	/**
	 * Points the service at the server; a new server logs the user out.
	 * @return true if the address changed
	 */
	public boolean setServerUrl(String serverUrl) throws MalformedURLException {
		boolean changed = setServer(serverUrl);
		if (changed) {
			// Roles read from the old server do not hold for the new one.
			login = null;
		}
		return changed;
	}

	/**
	 * Sets the credentials of the next login; different ones log the user out.
	 */
	public void setCredentials(String username, String password) {
		// Neither argument may be null, or equals throws NullPointerException. Setting the same
		// credentials again keeps the login.
		if (!username.equals(this.username) || !password.equals(this.password)) {
			login = null;
		}
		this.username = username;
		this.password = password;
	}

	/**
	 * Logs in with the credentials set before and reads the user's roles.
	 */
	public void login() throws IOException {
		// Cleared first, so if get throws, the user ends up logged out rather than keeping the
		// roles of an earlier login.
		login = null;
		login = get("login", username, password);
		// The listeners are told on the event thread, as they update the GUI.
		for (UserAuthenticatesListener l : listeners) {
			// Deferred: the listeners run later, after login has returned.
			SwingUtilities.invokeLater(l::userHasAuthenticated);
		}
	}

	/**
	 * @return false while nobody is logged in; with credentials set, logs in first
	 */
	@Override
	public boolean canExecute(OTOperation operation) throws IOException {
		// Logs in automatically only when both credentials are set. While login stays null, every
		// call tries again and may throw IOException.
		if (login == null && !username.isEmpty() && !password.isEmpty()) {
			login();
		}
		return entries("operations").contains(operation.name());
	}

	/**
	 * @return true if the logged-in user holds the role
	 */
	public boolean hasRole(String role) {
		return entries("roles").contains(role);
	}

	/**
	 * @return true if the logged-in user is contact scientist of the project with that code
	 */
	public boolean isContactScientistFor(String projectCode) {
		return entries("contactScientistFor").contains(projectCode);
	}

	private Set<String> entries(String name) {
		// The volatile field is read once, so a logout on another thread between the null check
		// and getProperty cannot cause a NullPointerException.
		Properties p = login;
		String value = p == null ? null : p.getProperty(name);
		if (value == null || value.trim().isEmpty()) {
			return Collections.emptySet();
		}
		// Trimmed first, so leading blanks yield no empty entry. For example, " P2G, X  Y" gives
		// {P2G, X, Y}.
		return new HashSet<String>(Arrays.asList(value.trim().split("[\\s,]+")));
	}
}
