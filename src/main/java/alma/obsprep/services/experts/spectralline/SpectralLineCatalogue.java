package alma.obsprep.services.experts.spectralline;

import ca.odell.glazedlists.EventList;

/**
 * SpectralLineCatalogue: the spectral lines known to the tool, read from the line catalogue file
 * and extended by searches on the Splatalogue server.
 */
public class SpectralLineCatalogue {

	public static SpectralLineCatalogue getInstance() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * All lines of the catalogue.
	 */
	public EventList<SpectralLine> getRootCatalogue() {
		throw new UnsupportedOperationException("gap");
	}
}
