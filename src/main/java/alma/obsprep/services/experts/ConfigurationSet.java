package alma.obsprep.services.experts;

import alma.obsprep.services.generator.refactored.RequestedArray;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

/**
 * ConfigurationSet: the configurations observed together for one angular resolution: the extended
 * (TM1) and compact (TM2) 12-m configurations and the 7-m configuration, as far as needed.
 */
public class ConfigurationSet {

	private final Configuration tm1;

	private final Configuration tm2;

	private final Configuration aca7m;

	/**
	 * @param tm1 the extended 12-m configuration, or null
	 * @param tm2 the compact 12-m configuration, or null
	 * @param aca7m the 7-m configuration, or null
	 */
	public ConfigurationSet(Configuration tm1, Configuration tm2, Configuration aca7m) {
		this.tm1 = tm1;
		this.tm2 = tm2;
		this.aca7m = aca7m;
	}

	public Optional<Configuration> getTM1Configuration() {
		return Optional.ofNullable(tm1);
	}

	public Optional<Configuration> getTM2Configuration() {
		return Optional.ofNullable(tm2);
	}

	public Optional<Configuration> getAca7mConfiguration() {
		return Optional.ofNullable(aca7m);
	}

	/**
	 * Number of arrays required: the 12-m configurations and the 7-m array of the set.
	 */
	public int getNoOfArrayRequired() {
		// Counts the non-null configurations, e.g. TM1 plus 7-m gives 2; an all-null set gives 0.
		return (int) Arrays.asList(tm1, tm2, aca7m).stream().filter(Objects::nonNull).count();
	}

	/**
	 * true if the configuration is one of the named configurations of the array.
	 */
	public static boolean isConfigurationInSet(Configuration configuration, RequestedArray array, String[] names)
			throws Configuration.UnableToDetermineConfigurationException {
		// A null configuration throws rather than counting as not in the set.
		if (configuration == null) {
			throw new Configuration.UnableToDetermineConfigurationException("No configuration given");
		}
		// Requires both the same array and an exact name match.
		return configuration.getArray() == array && Arrays.asList(names).contains(configuration.getName());
	}

	@Override
	public boolean equals(Object o) {
		// Equal when all three configurations are equal, with null equal only to null.
		if (!(o instanceof ConfigurationSet))
			return false;
		ConfigurationSet s = (ConfigurationSet) o;
		return Objects.equals(tm1, s.tm1) && Objects.equals(tm2, s.tm2) && Objects.equals(aca7m, s.aca7m);
	}

	@Override
	public int hashCode() {
		return Objects.hash(tm1, tm2, aca7m);
	}

	@Override
	public String toString() {
		return "[TM1 " + tm1 + ", TM2 " + tm2 + ", 7-m " + aca7m + "]";
	}
}
