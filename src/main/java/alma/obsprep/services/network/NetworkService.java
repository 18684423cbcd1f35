package alma.obsprep.services.network;

import alma.hla.runtime.obsprep.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Objects;
import java.util.Properties;

/**
 * NetworkService: a client of one service of the server (property {@code ot.submission.host}).
 * The protocol is plain HTTP: the service lives at {@code <server>/<path>}; {@code GET
 * <server>/<path>/alive} answers 200 when the service is up, and the other requests answer 200
 * with a body of {@code name=value} lines (a properties file in UTF-8). Requests that need a user
 * send HTTP Basic authentication; a refused login answers 401.
 */
public abstract class NetworkService {

	private final String path;

	/**
	 * Address of the service; null while no server is set.
	 */
	private volatile URL url;

	private volatile boolean online;

	protected NetworkService(String path) {
		this.path = path;
	}

	/**
	 * @return the address of the service on the server, or null for a blank server URL
	 * @throws MalformedURLException if the server URL is not a valid http(s) URL
	 */
	public static URL serviceUrl(String serverUrl, String path) throws MalformedURLException {
		// A blank server means no server, and the requests then fail.
		if (serverUrl == null || serverUrl.trim().isEmpty()) {
			return null;
		}
		URL url = new URL(serverUrl.trim().replaceAll("/+$", "") + "/" + path);
		// startsWith("http") accepts both http and https.
		if (!url.getProtocol().startsWith("http")) {
			throw new MalformedURLException("not an http URL: " + serverUrl);
		}
		return url;
	}

	/**
	 * Points the service at the server; a new address leaves the service offline.
	 * @return true if the address changed
	 */
	protected boolean setServer(String serverUrl) throws MalformedURLException {
		URL newUrl = serviceUrl(serverUrl, path);
		// String forms are compared because URL.equals may resolve host names. Null gives "null",
		// so two nulls count as equal.
		if (Objects.equals(String.valueOf(newUrl), String.valueOf(url))) {
			return false;
		}
		url = newUrl;
		// A new address is offline until goOnline succeeds against it.
		online = false;
		return true;
	}

	public URL getUrl() {
		return url;
	}

	/**
	 * @return true once the server has answered {@link #goOnline()}
	 */
	public boolean isOnline() {
		return online;
	}

	/**
	 * Connects to the server: asks whether the service is up.
	 * @throws IOException if no server is set or the service does not answer
	 */
	public void goOnline() throws IOException {
		// This is reset first, so a failed check leaves the service offline.
		online = false;
		get("alive", null, null);
		online = true;
	}

	/**
	 * Sends {@code GET <service>/<resource>}, with Basic authentication when a user is given.
	 * @return the name/value pairs of the answer
	 * @throws IOException if no server is set, it cannot be reached, or it refuses the request
	 */
	protected Properties get(String resource, String user, String password) throws IOException {
		// A local copy, so the check and the request use the same address even if setServer runs
		// meanwhile.
		URL base = url;
		if (base == null) {
			throw new IOException("No server set (property ot.submission.host)");
		}
		HttpURLConnection c = (HttpURLConnection) new URL(base + "/" + resource).openConnection();
		try {
			if (user != null) {
				// A null password is sent as empty.
				String up = user + ":" + (password == null ? "" : password);
				c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(up.getBytes(StandardCharsets.UTF_8)));
			}
			int status = c.getResponseCode();
			// A refused login gets its own message, separate from other failures.
			if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
				throw new IOException("Login refused by " + base);
			}
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException(base + "/" + resource + " answered " + status + " " + c.getResponseMessage());
			}
			Properties answer = new Properties();
			try (InputStream in = c.getInputStream()) {
				// Reading through a UTF-8 reader avoids the ISO-8859-1 that
				// Properties.load(InputStream) assumes.
				answer.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
			return answer;
		} catch (IOException e) {
			// Every failure, including the status errors above, is logged and then rethrown.
			Log.logger(this).config("No answer from " + base + ": " + e);
			throw e;
		} finally {
			c.disconnect();
		}
	}
}
