package alma.obsprep.services.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

import jsky.catalog.Catalog;
import jsky.catalog.QueryArgs;
import jsky.catalog.QueryResult;
import jsky.catalog.vo.VoTable;
import jsky.util.gui.ProgressException;

/**
 * AlmaSlapCatalog: a Simple Line Access (SLAP, IVOA) service of spectral lines. A query is {@code
 * GET <url>?REQUEST=queryData&<arguments>}, e.g. {@code WAVELENGTH=min/max} in metres; the answer
 * is a VOTable.
 */
public class AlmaSlapCatalog implements Catalog {

	/**
	 * The same limit applies to connecting and to reading, so a stalled service ends the query
	 * after 30 s.
	 */
	private static final int TIMEOUT_MS = 30000;

	private final String name;

	private final String url;

	/**
	 * @param name the name of the catalogue, as shown to the user
	 * @param url the address of the Simple Line Access service
	 */
	public AlmaSlapCatalog(String name, String url) {
		this.name = name;
		this.url = url;
	}

	/**
	 * Asks the service for the spectral lines the arguments select.
	 * @throws ProgressException if the user interrupted the query
	 */
	public QueryResult query(QueryArgs queryArgs) throws IOException, ProgressException {
		if (url == null || url.trim().isEmpty()) {
			throw new IOException("No address is set for the " + name);
		}
		// The arguments are appended in their string form after REQUEST=queryData.
		HttpURLConnection connection = (HttpURLConnection) new URL(url.trim() + "?REQUEST=queryData&" + queryArgs).openConnection();
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		try {
			// A status other than 200 fails before the body is read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException(name + " answered " + connection.getResponseCode() + " " + connection.getResponseMessage());
			}
			try (InputStream in = connection.getInputStream()) {
				VoTable table = new VoTable(in);
				// interrupted() also clears the flag, so an interrupt during parsing is reported
				// once, as ProgressException.
				if (Thread.interrupted()) {
					throw new ProgressException();
				}
				return table;
			}
		} catch (InterruptedIOException e) {
			// isInterrupted() keeps the flag. A timeout, which is also an InterruptedIOException,
			// is rethrown unchanged.
			if (Thread.currentThread().isInterrupted()) {
				throw new ProgressException();
			}
			throw e;
		} finally {
			// This runs on every path, including failures.
			connection.disconnect();
		}
	}
}
