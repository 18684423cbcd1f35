package alma.obsprep.services.experts.spectralline.gui;

/**
 * SearchDialog: lets the user search the Splatalogue server for lines.
 */
public class SearchDialog {

	/** The Simple Line Access (SLAP) service of Splatalogue. */
	public static final String SLAP_URL = "https://find.nrao.edu/splata-slap/slap";
}
