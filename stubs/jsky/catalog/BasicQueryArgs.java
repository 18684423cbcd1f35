package jsky.catalog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Stand-in for the outside library class jsky.catalog.BasicQueryArgs, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * BasicQueryArgs: the named parameter values of one query of a catalogue.
 */
public class BasicQueryArgs implements QueryArgs {

	/**
	 * The constructor drops its catalogue; jsky keeps it for getCatalog().
	 */
	private final Map<String, String> values = new LinkedHashMap<String, String>();

	/**
	 * @param catalog the catalogue the arguments are for
	 */
	public BasicQueryArgs(Catalog catalog) {
	}

	@Override
	public void setParamValue(String name, String value) {
		values.put(name, value);
	}

	/**
	 * @return the parameters as the query part of a URL, e.g. "WAVELENGTH=0.0026%2F0.0027"
	 */
	@Override
	public String toString() {
		StringBuilder query = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : values.entrySet()) {
				query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return query.toString();
	}
}
