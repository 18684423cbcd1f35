package alma.obsprep.services.experts;

import alma.obsprep.services.generator.refactored.RequestedArray;

import java.util.Optional;

/**
 * ConfigurationSet: the configurations observed together for one angular resolution: the extended
 * (TM1) and compact (TM2) 12-m configurations and the 7-m configuration, as far as needed.
 */
public class ConfigurationSet {

	public Optional<Configuration> getTM1Configuration() {
		throw new UnsupportedOperationException("gap");
	}

	public Optional<Configuration> getTM2Configuration() {
		throw new UnsupportedOperationException("gap");
	}

	public Optional<Configuration> getAca7mConfiguration() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Number of 12-m configurations required (1 or 2).
	 */
	public int getNoOfArrayRequired() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * true if the configuration is one of the named configurations of the array.
	 */
	public static boolean isConfigurationInSet(Configuration configuration, RequestedArray array, String[] names)
			throws Configuration.UnableToDetermineConfigurationException {
		throw new UnsupportedOperationException("gap");
	}
}
