package alma.obsprep.guiutil.mvc.widgets;

import java.io.IOException;

/**
 * The import window in which the user picks an ephemeris file for an {@link OTFileArea}.
 */
public class OTEphemerisWindow {

	/**
	 * @param master the file area that receives the chosen ephemeris
	 */
	public OTEphemerisWindow(String title, OTFileArea master) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Makes the given file area the one that receives the next chosen ephemeris.
	 */
	public void SetMaster(OTFileArea master) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Lets the user choose an ephemeris file and puts its text into the master file area.
	 */
	public void getEphemerisFromUser() throws IOException {
		throw new UnsupportedOperationException("gap");
	}
}
