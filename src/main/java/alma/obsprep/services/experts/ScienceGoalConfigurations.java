package alma.obsprep.services.experts;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/**
 * ScienceGoalConfigurations: the configuration sets to be scheduled for a science goal.
 *
 * @param <T> the type of the configuration sets
 */
public class ScienceGoalConfigurations<T extends ConfigurationSet> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	/** true if long baseline configurations were left out. */
	private boolean configurationsTruncated;

	public boolean isConfigurationsTruncated() {
		return configurationsTruncated;
	}

	public void setConfigurationsTruncated(boolean configurationsTruncated) {
		this.configurationsTruncated = configurationsTruncated;
	}

	/** @return the configuration of the sets, picked by kind, with the longest or shortest baseline. */
	private Configuration pick(Function<ConfigurationSet, Optional<Configuration>> kind, boolean extended)
			throws Configuration.UnableToDetermineConfigurationException {
		// The reversed comparator makes max return the configuration with the shortest baseline.
		Comparator<Configuration> byBaseline = Comparator.comparingDouble(Configuration::getMaxBaseline);
		// Sets lacking the chosen kind are skipped. When no set has one, the checked exception is
		// thrown instead of returning null.
		return stream().map(kind).filter(Optional::isPresent).map(Optional::get).filter(Objects::nonNull)
				.max(extended ? byBaseline : byBaseline.reversed())
				.orElseThrow(() -> new Configuration.UnableToDetermineConfigurationException("No such configuration is to be scheduled"));
	}

	/**
	 * The TM1 configuration with the longest baseline over all sets; the other three getters
	 * differ only in kind and direction.
	 */
	public Configuration getMostExtendedTM1Configuration() throws Configuration.UnableToDetermineConfigurationException {
		return pick(ConfigurationSet::getTM1Configuration, true);
	}

	public Configuration getMostCompactTM1Configuration() throws Configuration.UnableToDetermineConfigurationException {
		return pick(ConfigurationSet::getTM1Configuration, false);
	}

	public Configuration getMostExtendedTM2Configuration() throws Configuration.UnableToDetermineConfigurationException {
		return pick(ConfigurationSet::getTM2Configuration, true);
	}

	public Configuration getMostCompactTM2Configuration() throws Configuration.UnableToDetermineConfigurationException {
		return pick(ConfigurationSet::getTM2Configuration, false);
	}
}
