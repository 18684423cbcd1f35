package alma.obsprep.standin;

import alma.obsprep.services.network.investigatorDb.ws.Executive;
import alma.obsprep.services.network.investigatorDb.ws.User;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/*
 * Part of the stand-in server (see StandInServer): stands in for the user database and role
 * directory of the observatory's servers.
 */
/**
 * UserTable: the users of the stand-in server and its settings, read from a plain data file
 * ({@code users.txt} beside this class): {@code name value} lines are settings, and each line
 * with '|' is one user: ALMA ID | password | full name | e-mail | affiliation | executive |
 * roles | operations | project codes of which the user is contact scientist (lists separated by
 * blanks). '#' starts a comment line.
 */
public class UserTable {

	/** One user of the table. */
	public static class Entry {
		public final String uid, password, fullName, email, affiliation, executive, roles, operations, contactScientistFor;

		Entry(String[] f) {
			uid = f[0];
			password = f[1];
			fullName = f[2];
			email = f[3];
			affiliation = f[4];
			executive = f[5];
			roles = f[6];
			operations = f[7];
			contactScientistFor = f[8];
		}

		/** @return the user as the user lookup service returns it */
		public User toUser() {
			User u = new User();
			u.setUid(uid);
			u.setFullName(fullName);
			u.setEmail(email);
			u.setAffiliation(affiliation);
			u.setExecutive(executive.isEmpty() ? null : Executive.fromValue(executive));
			return u;
		}
	}

	private final Map<String, Entry> users = new LinkedHashMap<String, Entry>();

	private final Map<String, String> settings = new LinkedHashMap<String, String>();

	/**
	 * Reads the data file.
	 * @throws IOException if it cannot be read or a line is malformed
	 */
	public UserTable(Path file) throws IOException {
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			if (line.contains("|")) {
				String[] f = (line + "| | | | | | | | ").split("\\|", -1);
				for (int i = 0; i < f.length; i++) {
					f[i] = f[i].trim();
				}
				if (f[0].isEmpty() || f[1].isEmpty()) {
					throw new IOException(file + ": a user needs an ALMA ID and a password: " + line);
				}
				users.put(f[0], new Entry(f));
			} else {
				String[] kv = line.split("\\s+", 2);
				settings.put(kv[0], kv.length > 1 ? kv[1] : "");
			}
		}
	}

	/** @return the value of a setting of the data file, or null */
	public String setting(String name) {
		return settings.get(name);
	}

	/**
	 * @param authorization the value of an HTTP Authorization header (Basic), or null
	 * @return the user whose ALMA ID and password it carries, or null
	 */
	public Entry authenticate(String authorization) {
		if (authorization == null || !authorization.startsWith("Basic ")) {
			return null;
		}
		String up;
		try {
			up = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
		int colon = up.indexOf(':');
		Entry e = colon < 0 ? null : users.get(up.substring(0, colon));
		return e != null && e.password.equals(up.substring(colon + 1)) ? e : null;
	}

	/** @return the users the test accepts, in the order of the file */
	public List<User> find(Predicate<Entry> test) {
		List<User> found = new ArrayList<User>();
		for (Entry e : users.values()) {
			if (test.test(e)) {
				found.add(e.toUser());
			}
		}
		return found;
	}

	/** @return true if the text contains the part, both compared in lower case */
	static boolean containsIgnoreCase(String text, String part) {
		return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
	}
}
