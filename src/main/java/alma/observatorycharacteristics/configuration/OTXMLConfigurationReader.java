package alma.observatorycharacteristics.configuration;

import javax.xml.bind.JAXBException;

/**
 * OTXMLConfigurationReader: reads the configuration XML of the configured cycle into an
 * {@link OTConfiguration}.
 */
public class OTXMLConfigurationReader {

	/** @return the reader, which has read the configuration on first use. */
	public static OTXMLConfigurationReader getInstance() throws JAXBException, InvalidOTCOnfigurationException {
		throw new UnsupportedOperationException("gap");
	}

	public OTConfiguration getOTConfiguration() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * InvalidOTCOnfigurationException: the configuration XML is missing or does not describe a
	 * usable configuration.
	 */
	public static class InvalidOTCOnfigurationException extends Exception {

		private static final long serialVersionUID = 1L;
	}
}
