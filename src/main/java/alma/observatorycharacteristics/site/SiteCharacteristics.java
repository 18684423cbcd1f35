package alma.observatorycharacteristics.site;

import alma.valuetypes.Latitude;

/**
 * SiteCharacteristics: where the telescope stands.
 */
public class SiteCharacteristics {

	/** @return the site characteristics, read on first use. */
	public static SiteCharacteristics getInstance() {
		throw new UnsupportedOperationException("gap");
	}

	/** Drops the characteristics read so far; the next getInstance() reads them again. */
	public static void refreshCharacteristics() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the geographic latitude of the observatory. */
	public Latitude getObsLatitude() {
		throw new UnsupportedOperationException("gap");
	}
}
