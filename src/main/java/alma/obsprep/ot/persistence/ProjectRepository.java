package alma.obsprep.ot.persistence;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.services.network.NetworkService;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService;
import alma.obsprep.services.submission.RemoteProgressListener;
import alma.obsprep.services.submission.SubmissionException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

/**
 * ProjectRepository: the projects kept on the server ({@code <server>/projectrepository}), over
 * plain HTTP with Basic authentication. {@code POST submit?variant=<variant>} sends a project file
 * ({@code .aot}) and answers lines {@code progress=<step>/<steps> <note>} while the server works,
 * then {@code code=} (the project's code) and {@code version=}; {@code GET list} answers a line
 * {@code <code>=<version>|<status>|<PI>|<name>} per project the user may retrieve; {@code GET
 * retrieve?code=<code>} answers the project file. A refusal answers 401 (login), 403 (a project
 * of others), 409 (a newer version on the server) or 400, with the reason as text.
 */
public class ProjectRepository extends NetworkService {

	/**
	 * The ways a project can be stored on the server.
	 */
	public enum StoreVariant {
		submit,
		forceupdate,
		storeback
	}

	/** A project kept on the server, as the list shows it. */
	public static class StoredProject {
		public final String code, version, status, pi, name;

		StoredProject(String code, String line) {
			// Padded to four fields, so a line with fewer fields leaves the last ones null. The
			// limit keeps any '|' in the name: "3|Ready|jdoe|A|B" gives the name "A|B".
			String[] f = Arrays.copyOf(line.split("\\|", 4), 4);
			this.code = code;
			version = f[0];
			status = f[1];
			pi = f[2];
			name = f[3];
		}
	}

	public ProjectRepository() {
		super("projectrepository");
	}

	/**
	 * Points the repository at the server; a blank server URL leaves it without one.
	 */
	public void setUrl(String serverUrl) throws MalformedURLException {
		setServer(serverUrl);
	}

	/**
	 * Asks the user for credentials until the role directory of the server accepts them.
	 * @param explanation what the credentials are needed for, shown to the user
	 * @return user name and password
	 * @throws SubmissionException if no server is set or it cannot be reached, or the user gives
	 *         no credentials
	 */
	public String[] login(CredentialsProvider credentials, RoleDirectoryService roleDirectory, String explanation) throws SubmissionException {
		// Checked before the user is asked for anything, so an offline tool shows no login dialog.
		if (getUrl() == null) {
			throw offline();
		}
		String[] c = null;
		if (credentials != null && roleDirectory != null) {
			try {
				roleDirectory.goOnline();
			} catch (IOException e) {
				throw unreachable(e);
			}
			// The provider may show a dialog, so it is asked on the event thread. A null answer,
			// including one after an interrupt, ends in the "No credentials" refusal below.
			c = onEventThread(() -> credentials.getCredentials(explanation));
		}
		// Ends only when the server accepts the credentials or the user gives none or a blank name
		// or password. If the provider or the directory is null, c stays null and the refusal is
		// thrown at once.
		while (c != null && !c[0].isEmpty() && !c[1].isEmpty()) {
			roleDirectory.setCredentials(c[0], c[1]);
			try {
				roleDirectory.login();
				return c;
			} catch (IOException e) {
				// A refused login asks again, so the user can retry without starting over.
				c = onEventThread(credentials::getCredentialsAgain);
			}
		}
		throw new SubmissionException(SubmissionException.REFUSED_LOGIN, "No credentials", "No valid user name and password were given.", null);
	}

	/**
	 * Stores the project on the server.
	 * @param credentials user name and password
	 * @param listener is told of the server's progress
	 * @return the code of the stored project
	 * @throws SubmissionException if the server refuses the project or cannot be reached
	 */
	public String submit(ObsProject project, StoreVariant variant, String[] credentials, RemoteProgressListener listener) throws IOException {
		// Exported to memory first, so an export failure happens before any connection and the
		// exact length is known for the fixed-length upload.
		ByteArrayOutputStream aot = new ByteArrayOutputStream();
		try {
			ImpexFactory.getInstance().exportProject(project, aot);
		} catch (Exception e) {
			throw new SubmissionException(0, "Export failed: " + e, "The project cannot be written: " + e.getMessage(), e);
		}
		HttpURLConnection c = open("submit?variant=" + variant, credentials);
		try {
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/zip");
			// Sends the body with its Content-Length as it is written, instead of
			// HttpURLConnection buffering a second copy.
			c.setFixedLengthStreamingMode(aot.size());
			try (OutputStream out = c.getOutputStream()) {
				aot.writeTo(out);
			}
			Properties answer = new Properties();
			BufferedReader in = new BufferedReader(new InputStreamReader(answer(c), StandardCharsets.UTF_8));
			for (String line; (line = in.readLine()) != null;) {
				if (line.startsWith("progress=")) {
					// "progress=3/10 Checking targets" gives 3, 10 and "Checking targets". The
					// limit of 3 keeps spaces in the note, and a line without a note reports "".
					String[] p = line.substring(9).split("[/ ]", 3);
					listener.progressReported(Integer.parseInt(p[0]), Integer.parseInt(p[1]), p.length > 2 ? p[2] : "");
				} else {
					// Every other line is read as one properties line; a key given twice keeps its
					// last value.
					answer.load(new StringReader(line));
				}
			}
			String code = answer.getProperty("code");
			if (code == null) {
				throw new SubmissionException(0, "No project code in the answer of " + getUrl(), "The server did not confirm the submission.", null);
			}
			return code;
		} catch (SubmissionException e) {
			throw e;
		} catch (IOException e) {
			throw unreachable(e);
		} finally {
			// Also runs when the upload or the answer fails.
			c.disconnect();
		}
	}

	/**
	 * @param credentials user name and password
	 * @return the projects on the server that the user may retrieve, by code
	 */
	public List<StoredProject> list(String[] credentials) throws IOException {
		HttpURLConnection c = open("list", credentials);
		try (InputStream in = answer(c)) {
			Properties p = new Properties();
			p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			List<StoredProject> list = new ArrayList<StoredProject>();
			// Properties has no order, so the TreeMap makes the list come out sorted by project
			// code.
			new TreeMap<Object, Object>(p).forEach((code, line) -> list.add(new StoredProject((String) code, (String) line)));
			return list;
		} finally {
			c.disconnect();
		}
	}

	/**
	 * Reads the project kept on the server under the code, as a project file is read.
	 * @param credentials user name and password
	 */
	public ObsProject retrieve(String code, String[] credentials) throws IOException {
		// Encoded so that characters such as '&', '=' or a space in the code cannot change the
		// query.
		HttpURLConnection c = open("retrieve?code=" + URLEncoder.encode(code, StandardCharsets.UTF_8.name()), credentials);
		// The importer reads from a URL, so the answer goes to a temporary file, which is deleted
		// in the finally block.
		File file = File.createTempFile("retrieved", ".aot");
		try (InputStream in = answer(c)) {
			// createTempFile has already made the file, so without REPLACE_EXISTING the copy would
			// fail because the file exists.
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return ImpexFactory.getInstance().importObsProject(file.toURI().toURL(), false);
		} catch (SubmissionException e) {
			throw e;
		} catch (Exception e) {
			throw new SubmissionException(0, "Cannot read project " + code + ": " + e, "The project " + code + " from the server cannot be read: " + e.getMessage(), e);
		} finally {
			c.disconnect();
			file.delete();
		}
	}

	private HttpURLConnection open(String resource, String[] credentials) throws IOException {
		URL base = getUrl();
		if (base == null) {
			throw offline();
		}
		HttpURLConnection c = (HttpURLConnection) new URL(base + "/" + resource).openConnection();
		// Only connecting is limited to 15 s; reading the answer has no limit, so a long
		// submission can keep reporting progress.
		c.setConnectTimeout(15000);
		String up = credentials[0] + ":" + credentials[1];
		// Basic authentication: "user:password" in UTF-8, then Base64, so "ab:cd" is sent as
		// "YWI6Y2Q=".
		c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(up.getBytes(StandardCharsets.UTF_8)));
		return c;
	}

	/**
	 * @return the body of the server's answer
	 * @throws SubmissionException if the server refused the request or cannot be reached
	 */
	private InputStream answer(HttpURLConnection c) throws SubmissionException {
		int status;
		try {
			// Any status other than 200 is read from the error stream below, because
			// getInputStream throws for an error status.
			status = c.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				return c.getInputStream();
			}
		} catch (IOException e) {
			throw unreachable(e);
		}
		String reason;
		try (InputStream err = c.getErrorStream()) {
			// The error stream is null when the refusal has no body; the status line's message is
			// used instead.
			reason = err == null ? c.getResponseMessage() : new String(err.readAllBytes(), StandardCharsets.UTF_8).trim();
		} catch (IOException e) {
			reason = e.toString();
		}
		// The login and newer-version statuses get a fixed message for the user; any other status
		// shows the server's own text.
		String meaning = status == SubmissionException.REFUSED_LOGIN ? "The server refused the user name and password."
				: status == SubmissionException.NEWER_ON_SERVER ? "A more recent version of this project is on the server."
				: "The server refused: " + reason;
		throw new SubmissionException(status, getUrl() + " answered " + status + ": " + reason, meaning, null);
	}

	private static SubmissionException offline() {
		return new SubmissionException(0, "No server set", "No server is set (property ot.submission.host): the tool is offline.", null);
	}

	private SubmissionException unreachable(IOException e) {
		return new SubmissionException(0, "No answer from " + getUrl() + ": " + e,
				"The server " + getUrl() + " cannot be reached; check the network and the Server URL in the preferences.", e);
	}

	/** @return what the supplier gives, asked on the event thread (it may show a dialog) */
	private static String[] onEventThread(Supplier<String[]> ask) {
		if (SwingUtilities.isEventDispatchThread()) {
			return ask.get();
		}
		// The lambda cannot assign a local variable, so the answer is passed back through a
		// one-element array.
		String[][] result = new String[1][];
		try {
			SwingUtilities.invokeAndWait(() -> result[0] = ask.get());
		} catch (InterruptedException e) {
			// The interrupt flag is restored and null is returned, which login treats as no
			// credentials given.
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			// An exception thrown by the supplier on the event thread is passed on unchecked with
			// its original cause.
			throw new IllegalStateException(e.getCause());
		}
		return result[0];
	}
}
