package alma.obsprep.services.experts;

import alma.valuetypes.Angle;

import java.util.Optional;

/**
 * MatchedConfiguration: the configuration that best matches a desired angular resolution, with
 * the resolution it reaches.
 */
public class MatchedConfiguration {

	/**
	 * Null until setConfiguration is called; the setter stores the Optional as given.
	 */
	private Optional<Configuration> configuration;

	/**
	 * Null until setConfigurationAR is called.
	 */
	private Angle configurationAR;

	public void setConfiguration(Optional<Configuration> configuration) {
		this.configuration = configuration;
	}

	/**
	 * The angular resolution reached by the configuration.
	 */
	public Angle getConfigurationAR() {
		return configurationAR;
	}

	public void setConfigurationAR(Angle configurationAR) {
		this.configurationAR = configurationAR;
	}
}
