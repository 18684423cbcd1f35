package alma.obsprep.services.network;

import java.io.IOException;

import jsky.catalog.Catalog;
import jsky.catalog.QueryArgs;
import jsky.catalog.QueryResult;
import jsky.util.gui.ProgressException;

/**
 * AlmaSlapCatalog.
 */
public class AlmaSlapCatalog implements Catalog {

	/**
	 * @param name the name of the catalogue, as shown to the user
	 * @param url the address of the Simple Line Access service
	 */
	public AlmaSlapCatalog(String name, String url) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Asks the service for the spectral lines the arguments select.
	 * @throws ProgressException if the user interrupted the query
	 */
	public QueryResult query(QueryArgs queryArgs) throws IOException, ProgressException {
		throw new UnsupportedOperationException("gap");
	}
}
