package alma.obsprep.services.experts;

import java.util.ArrayList;

/**
 * ScienceGoalConfigurations: the configuration sets to be scheduled for a science goal.
 *
 * @param <T> the type of the configuration sets
 */
public class ScienceGoalConfigurations<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	/** true if long baseline configurations were left out. */
	private boolean configurationsTruncated;

	public boolean isConfigurationsTruncated() {
		return configurationsTruncated;
	}

	public Configuration getMostExtendedTM1Configuration() throws Configuration.UnableToDetermineConfigurationException {
		throw new UnsupportedOperationException("gap");
	}

	public Configuration getMostCompactTM1Configuration() throws Configuration.UnableToDetermineConfigurationException {
		throw new UnsupportedOperationException("gap");
	}

	public Configuration getMostExtendedTM2Configuration() throws Configuration.UnableToDetermineConfigurationException {
		throw new UnsupportedOperationException("gap");
	}

	public Configuration getMostCompactTM2Configuration() throws Configuration.UnableToDetermineConfigurationException {
		throw new UnsupportedOperationException("gap");
	}
}
