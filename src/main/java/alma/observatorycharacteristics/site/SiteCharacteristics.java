package alma.observatorycharacteristics.site;

import alma.observatorycharacteristics.configuration.Angle;
import alma.observatorycharacteristics.configuration.OTXMLConfigurationReader;
import alma.valuetypes.Latitude;

/**
 * SiteCharacteristics: where the telescope stands, read from the configuration XML.
 */
public class SiteCharacteristics {

	private static SiteCharacteristics instance;

	private final Angle latitude;

	private SiteCharacteristics(Angle latitude) {
		this.latitude = latitude;
	}

	/** @return the site characteristics, read on first use. */
	public static synchronized SiteCharacteristics getInstance() {
		if (instance == null) {
			// Read once and cached; refreshCharacteristics() forces a new read, but instances
			// already held keep the old latitude.
			instance = new SiteCharacteristics(OTXMLConfigurationReader.read().getTelescopeCharacteristics().getSiteLatitude());
		}
		return instance;
	}

	/** Drops the characteristics read so far; the next getInstance() reads them again. */
	public static synchronized void refreshCharacteristics() {
		instance = null;
	}

	/** @return the geographic latitude of the observatory. */
	public Latitude getObsLatitude() {
		// Each call builds a new Latitude from the stored value and unit.
		return Latitude.createLatitude(latitude.getValue(), latitude.getUnit());
	}
}
