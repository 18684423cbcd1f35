package alma.obsprep.services.calibration;

import alma.observatorycharacteristics.configuration.OTXMLConfigurationReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * CalObsProperties: the calibration observing properties of the telescope: the minutes each
 * calibration takes in an execution, read from CalObs-&lt;Telescope&gt;.properties (system property
 * Telescope, default Cycle6) beside this class.
 */
public class CalObsProperties {

	/**
	 * Replaced whole by refresh; callers see either the previous table or the complete new one,
	 * never a partly loaded one.
	 */
	private static Properties properties;

	/**
	 * Reads the properties again, e.g. after the telescope was changed.
	 */
	public static synchronized void refresh() {
		String name = "CalObs-" + System.getProperty("Telescope", OTXMLConfigurationReader.DEFAULT_TELESCOPE) + ".properties";
		Properties read = new Properties();
		try (InputStream in = CalObsProperties.class.getResourceAsStream(name)) {
			if (in == null) {
				throw new IllegalStateException("The calibration properties " + name + " are missing");
			}
			read.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// Assigned only after a successful load, so a missing or unreadable file keeps the
		// previous properties.
		properties = read;
	}

	/**
	 * The figure of the given key, e.g. "bandpass.min".
	 */
	public static synchronized double get(String key) {
		// Loaded on first use; refresh rereads the file named by the current Telescope property.
		if (properties == null) {
			refresh();
		}
		// A missing key gives null, which parseDouble rejects with a NullPointerException; a
		// non-numeric value gives NumberFormatException.
		return Double.parseDouble(properties.getProperty(key));
	}
}
