package alma.observatorycharacteristics.configuration;

import alma.hla.runtime.obsprep.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.transform.stream.StreamSource;

/**
 * OTXMLConfigurationReader: reads the configuration XML of the configured telescope into an
 * {@link OTConfiguration} and its {@link TelescopeCharacteristics}. The telescope is the system
 * property <code>Telescope</code> (default {@value #DEFAULT_TELESCOPE}); its file is the resource
 * <code>&lt;Telescope&gt;OTConfiguration.xml</code> beside this class.
 */
public class OTXMLConfigurationReader {

	/** The telescope whose configuration is read when the property Telescope is not set. */
	public static final String DEFAULT_TELESCOPE = "Cycle6";

	/**
	 * Guarded by the class lock of the synchronized getInstance.
	 */
	private static OTXMLConfigurationReader instance;

	private final String telescope;
	private final OTConfiguration configuration;
	private final TelescopeCharacteristics characteristics;

	private OTXMLConfigurationReader(String telescope) throws JAXBException, InvalidOTCOnfigurationException {
		this.telescope = telescope;
		String name = telescope + "OTConfiguration.xml";
		// A relative name, so it resolves in this class's package.
		URL url = OTXMLConfigurationReader.class.getResource(name);
		if (url == null) {
			throw new InvalidOTCOnfigurationException("There is no configuration " + name + " for the telescope " + telescope);
		}
		// The same file is read twice, once per binding. Unmarshalling with a declared type
		// ignores the root element name, so the same document binds to both classes.
		configuration = read(url, JAXBContext.newInstance(OTConfiguration.class.getPackage().getName()), OTConfiguration.class);
		characteristics = read(url, JAXBContext.newInstance(TelescopeCharacteristics.class), TelescopeCharacteristics.class);
		// The sections are checked in this order, and only the first missing one is named in the
		// error.
		String missing = configuration.getTelescopePolicies() == null ? "TelescopePolicies"
				: configuration.getTelescopeCapabilities() == null ? "TelescopeCapabilities"
				: configuration.getScheduleBlockConfiguration() == null ? "ScheduleBlockConfiguration"
				: configuration.getArrayConfigurations() == null ? "ArrayConfigurations"
				: characteristics.getSiteLatitude() == null ? "SiteLatitude"
				: characteristics.getReceiverBand().isEmpty() ? "ReceiverBands" : null;
		if (missing != null) {
			throw new InvalidOTCOnfigurationException(name + " has no " + missing);
		}
		// Logged only after every check has passed.
		Log.logger(this).config("Read the configuration " + url);
	}

	private static <T> T read(URL url, JAXBContext context, Class<T> type) throws JAXBException {
		// try-with-resources closes the stream even when unmarshalling fails.
		try (InputStream in = url.openStream()) {
			return context.createUnmarshaller().unmarshal(new StreamSource(in), type).getValue();
		} catch (IOException e) {
			// An I/O failure is reported as a JAXBException, so callers handle a single exception
			// type.
			throw new JAXBException("Unable to read " + url, e);
		}
	}

	/**
	 * @return the reader, which has read the configuration of the configured telescope; it reads
	 *         again when the property Telescope has changed since.
	 */
	public static synchronized OTXMLConfigurationReader getInstance() throws JAXBException, InvalidOTCOnfigurationException {
		// Read on every call, so the next call sees a changed property.
		String telescope = System.getProperty("Telescope", DEFAULT_TELESCOPE);
		// If construction throws, the previous instance stays in place.
		if (instance == null || !instance.telescope.equals(telescope)) {
			instance = new OTXMLConfigurationReader(telescope);
		}
		return instance;
	}

	/**
	 * Like {@link #getInstance()} for callers that cannot go on without a configuration.
	 *
	 * @throws IllegalStateException if the configuration cannot be read
	 */
	public static OTXMLConfigurationReader read() {
		try {
			return getInstance();
		} catch (JAXBException | InvalidOTCOnfigurationException e) {
			// Keeps the cause, and puts its text in the message.
			throw new IllegalStateException("Unable to read the telescope configuration: " + e, e);
		}
	}

	public OTConfiguration getOTConfiguration() {
		return configuration;
	}

	public TelescopeCharacteristics getTelescopeCharacteristics() {
		return characteristics;
	}

	/**
	 * InvalidOTCOnfigurationException: the configuration XML is missing or does not describe a
	 * usable configuration.
	 */
	public static class InvalidOTCOnfigurationException extends Exception {

		private static final long serialVersionUID = 1L;

		public InvalidOTCOnfigurationException(String message) {
			super(message);
		}
	}
}
