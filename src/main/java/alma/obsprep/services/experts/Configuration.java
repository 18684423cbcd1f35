package alma.obsprep.services.experts;

import alma.observatorycharacteristics.configuration.ArrayConfigurationType;
import alma.observatorycharacteristics.configuration.ArrayMultiplierType;
import alma.observatorycharacteristics.configuration.OTConfiguration.ArrayConfigurations.ArrayConfiguration;
import alma.observatorycharacteristics.configuration.OTXMLConfigurationReader;
import alma.observatorycharacteristics.configuration.PrincipalALMAArrayType;
import alma.observatorycharacteristics.configuration.TelescopeCharacteristics.ConfigurationScales;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.ot.models.sciencegoals.AngularResolutionMode;
import alma.obsprep.ot.models.sciencegoals.SfiControlParameterModel;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Configuration: one antenna configuration of an array (e.g. C43-5), with the angular resolution
 * and largest recoverable scale it reaches, and the static choice of configurations for a science
 * goal. The configurations are those of the telescope configuration XML; their resolution and
 * recoverable scale are given at 100 GHz and scale as 1/frequency.
 */
public class Configuration {

	/**
	 * Whether the finest or the coarsest angular resolution is wanted.
	 */
	public enum DesiredAngularResolution {
		FINEST,
		COARSEST
	}

	/**
	 * The compact or the extended end of the configurations of an array.
	 */
	public enum ConfigurationExtent {
		COMPACT,
		EXTENDED
	}

	/**
	 * The array time multipliers of the policies.
	 */
	public enum MultiplierEnumType {
		/** total power array time relative to the 12-m array time */
		ACATP
	}

	/**
	 * No configuration could be determined.
	 */
	public static class UnableToDetermineConfigurationException extends Exception {

		private static final long serialVersionUID = 1L;

		public UnableToDetermineConfigurationException() {
			super();
		}

		public UnableToDetermineConfigurationException(String message) {
			super(message);
		}
	}

	/** A requested resolution finer than this fraction of the finest one reachable is refused. */
	private static final double FINEST_TOLERANCE = 0.9;

	/** The configurations of the telescope configuration, read on first use. */
	private static List<Configuration> configurations;

	/** Name of the configuration, e.g. "C43-5". */
	private String name;

	private final RequestedArray array;

	private final ArrayConfiguration xml;

	private final ConfigurationScales scales;

	private Configuration(RequestedArray array, ArrayConfiguration xml, ConfigurationScales scales) {
		this.name = xml.getConfigurationName();
		this.array = array;
		this.xml = xml;
		this.scales = scales;
	}

	/**
	 * Reads the telescope configuration XML on the first call only and caches the result until
	 * refreshArrayConfigurations clears it. Synchronized so that concurrent first calls read it
	 * once.
	 */
	private static synchronized List<Configuration> all() {
		if (configurations == null) {
			OTXMLConfigurationReader reader = OTXMLConfigurationReader.read();
			List<Configuration> read = new ArrayList<Configuration>();
			for (ArrayConfiguration c : reader.getOTConfiguration().getArrayConfigurations().getArrayConfiguration()) {
				// Scales are matched to a configuration by name, and the first match wins. A
				// configuration without scales aborts the whole read with IllegalStateException.
				ConfigurationScales scales = reader.getTelescopeCharacteristics().getArrayConfiguration().stream()
						.filter(s -> s.getConfigurationName().equals(c.getConfigurationName())).findFirst()
						.orElseThrow(() -> new IllegalStateException("No angular scales for the configuration " + c.getConfigurationName()));
				// Only SEVEN_M and TP types map to their own arrays; every other configuration
				// type counts as 12-m.
				read.add(new Configuration(c.getConfigurationType() == ArrayConfigurationType.SEVEN_M ? RequestedArray.SEVEN_M
						: c.getConfigurationType() == ArrayConfigurationType.TP ? RequestedArray.TP : RequestedArray.TWELVE_M, c, scales));
			}
			// Assigned only after every configuration was built, so a failed read leaves the cache
			// empty and the next call reads again.
			configurations = read;
		}
		return configurations;
	}

	public String getName() {
		return name;
	}

	/** The array of the configuration. */
	public RequestedArray getArray() {
		return array;
	}

	/**
	 * Number of the configuration within its cycle's list, e.g. 5 for C43-5.
	 */
	public int getNumber() {
		return xml.getConfigurationNumber();
	}

	/**
	 * Longest baseline in m.
	 */
	public double getMaxBaseline() {
		return xml.getMaxBaseline();
	}

	private static void checkFrequency(double frequencyInGHz) throws InvalidConfigurationParametersException {
		// Written as a negated comparison so that NaN is rejected along with zero and negative
		// frequencies.
		if (!(frequencyInGHz > 0.0)) {
			throw new InvalidConfigurationParametersException(frequencyInGHz);
		}
	}

	/**
	 * Angular resolution in arcsec reached at the given frequency (GHz) for the science goal.
	 */
	public double getAchievableResolution(double frequencyInGHz, ScienceGoal scienceGoal, RequestedArray array)
			throws InvalidConfigurationParametersException {
		checkFrequency(frequencyInGHz);
		// Scales as 1/frequency, e.g. 0.5 arcsec at 100 GHz gives 0.25 arcsec at 200 GHz.
		return scales.getAngularResolution100GHz() * 100.0 / frequencyInGHz;
	}

	/**
	 * The finest or coarsest angular resolution reached over all source clusters of the science
	 * goal.
	 */
	public Angle getAchievableAngularResolutionForClusters(ScienceGoal scienceGoal,
			SfiControlParameterModel.RequestAngularResolutionEnum performance, Frequency frequency, RequestedArray array)
			throws InvalidConfigurationParametersException, InvalidObsProgramParametersException {
		return ConfigurationHelper.getAchievableAngularResolutionForAllClusters(scienceGoal, performance, frequency, this, array);
	}

	/**
	 * Largest recoverable scale in arcsec at the given frequency (GHz) for the targets.
	 */
	public double getRecoverableScale(double frequencyInGHz, TargetParameters[] targets, RequestedArray array)
			throws InvalidConfigurationParametersException {
		checkFrequency(frequencyInGHz);
		// Same 1/frequency scaling as the resolution, e.g. 20 arcsec at 100 GHz gives 10 arcsec at
		// 200 GHz.
		return scales.getMaxRecoverableScale100GHz() * 100.0 / frequencyInGHz;
	}

	public boolean isReceiverSupported(ReceiverBand band) {
		// A null band is never supported.
		return band != null && xml.getValidReceiverBand().contains(band.getNumber());
	}

	/**
	 * true if the ACA may be used together with this configuration.
	 */
	public boolean acaAllowed() {
		return xml.isIsACAAllowed();
	}

	public boolean isLongBaselineConfiguration() {
		return xml.isIsLongBaselineConfiguration();
	}

	/**
	 * true if the configuration may observe the sun in the goal's receiver band.
	 */
	public boolean isConfigurationSolarCompatible(ScienceGoal scienceGoal) {
		ReceiverBand band = scienceGoal.getReceiverBand();
		return band != null && xml.getSolarCompatibleReceiverBand().contains(band.getNumber());
	}

	public static boolean isLongBaselineConfiguration(Configuration configuration) {
		return configuration != null && configuration.isLongBaselineConfiguration();
	}

	@Override
	public boolean equals(Object o) {
		// Equal by name and array only; the XML record is not compared. hashCode uses the same two
		// fields.
		return o instanceof Configuration && ((Configuration) o).name.equals(name) && ((Configuration) o).array == array;
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, array);
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Every configuration that may be chosen when any angular resolution is acceptable: the 12-m
	 * configurations that are not long baseline ones.
	 */
	public static Set<Configuration> getAnyConfigurations() {
		// The LinkedHashSet keeps the compact-to-extended order of getKnownConfigurations.
		return getKnownConfigurations(RequestedArray.TWELVE_M).stream().filter(c -> !c.isLongBaselineConfiguration())
				.collect(Collectors.toCollection(LinkedHashSet::new));
	}

	/**
	 * The configurations of the array, from the most compact to the most extended.
	 */
	public static List<Configuration> getKnownConfigurations(RequestedArray array) {
		// Builds a new list on every call, sorted by ascending longest baseline; index 0 is the
		// most compact configuration.
		return all().stream().filter(c -> c.array == array).sorted(Comparator.comparingDouble(Configuration::getMaxBaseline))
				.collect(Collectors.toList());
	}

	public static Set<Configuration> getLongBaseLineConfigurations() {
		return all().stream().filter(c -> c.isLongBaselineConfiguration()).collect(Collectors.toCollection(LinkedHashSet::new));
	}

	/**
	 * Reads the array configurations again, e.g. after the telescope was changed.
	 */
	public static synchronized void refreshArrayConfigurations() {
		// The next all() call reads the XML again.
		configurations = null;
	}

	/**
	 * Throws the checked exception when the array has no configurations.
	 * getMostExtendedConfiguration throws IllegalArgumentException instead.
	 */
	public static Configuration getMostCompactConfiguration(RequestedArray array)
			throws UnableToDetermineConfigurationException {
		List<Configuration> known = getKnownConfigurations(array);
		if (known.isEmpty()) {
			throw new UnableToDetermineConfigurationException("The " + array + " array has no configurations");
		}
		return known.get(0);
	}

	public static Configuration getMostExtendedConfiguration(RequestedArray array) {
		List<Configuration> known = getKnownConfigurations(array);
		if (known.isEmpty()) {
			throw new IllegalArgumentException("The " + array + " array has no configurations");
		}
		return known.get(known.size() - 1);
	}

	/**
	 * The most extended configuration of the array that suits the science goal: one that offers
	 * the goal's receiver band.
	 */
	public static Configuration getMostExtendedCompatibleConfiguration(RequestedArray array, ScienceGoal scienceGoal) {
		ReceiverBand band = scienceGoal.getReceiverBand();
		// A goal without a receiver band keeps every configuration of the array.
		List<Configuration> known = getKnownConfigurations(array).stream().filter(c -> band == null || c.isReceiverSupported(band))
				.collect(Collectors.toList());
		if (known.isEmpty()) {
			throw new IllegalArgumentException("No " + array + " configuration offers the receiver band of " + scienceGoal.getNameOrDefault());
		}
		return known.get(known.size() - 1);
	}

	/**
	 * The configuration that best reaches the desired angular resolution of the science goal at
	 * the given frequency (GHz).
	 */
	public static Configuration getBestConfiguration(double frequencyInGHz, RequestedArray array, ScienceGoal scienceGoal)
			throws InvalidConfigurationParametersException {
		return getBestConfiguration(scienceGoal.getPerformanceParameters().getDesiredAngularResolution(),
				Frequency.createFrequencyGHZ(frequencyInGHz), array, scienceGoal);
	}

	/**
	 * The configuration that best reaches the given angular resolution at the given frequency:
	 * among the configurations offering the receiver band, the one whose resolution is nearest
	 * (by ratio). An array with a single configuration always gives that one.
	 *
	 * @throws InvalidConfigurationParametersException if no resolution is given, or it is finer
	 *             than 0.9 times the finest one reachable
	 */
	public static Configuration getBestConfiguration(Angle angularResolution, Frequency frequency, RequestedArray array,
			ScienceGoal scienceGoal) throws InvalidConfigurationParametersException {
		double f = frequency.getContentInGHz();
		checkFrequency(f);
		ReceiverBand band;
		try {
			// A frequency outside every receiver band is reported as invalid configuration
			// parameters.
			band = ReceiverBand.getReceiverBand(f);
		} catch (IllegalArgumentException e) {
			throw new InvalidConfigurationParametersException(f);
		}
		List<Configuration> candidates = getKnownConfigurations(array).stream().filter(c -> c.isReceiverSupported(band))
				.collect(Collectors.toList());
		if (candidates.isEmpty()) {
			throw new InvalidConfigurationParametersException("No " + array + " configuration offers receiver band " + band.getNumber());
		}
		// With one candidate the desired resolution is not examined, so a null or missing
		// resolution passes here.
		if (candidates.size() == 1) {
			return candidates.get(0);
		}
		// A null resolution becomes 0.0, which the next check refuses, as it does NaN.
		double wanted = angularResolution == null ? 0.0 : angularResolution.getArcsec();
		if (!(wanted > 0.0)) {
			throw new InvalidConfigurationParametersException("The desired angular resolution has not been defined");
		}
		Configuration best = null;
		double bestDistance = Double.POSITIVE_INFINITY;
		for (Configuration c : candidates) {
			// Distance by log of the ratio, so half and double count the same: for a wanted 0.5
			// arcsec, 0.25 and 1.0 both give about 0.693. Strict less-than keeps the earlier, more
			// compact candidate on a tie.
			double distance = Math.abs(Math.log(c.getAchievableResolution(f, scienceGoal, array) / wanted));
			if (distance < bestDistance) {
				bestDistance = distance;
				best = c;
			}
		}
		// Candidates are sorted by baseline, so the last one, with the longest baseline, is taken
		// as the finest.
		double finest = candidates.get(candidates.size() - 1).getAchievableResolution(f, scienceGoal, array);
		// E.g. a finest of 0.1 arcsec refuses any wanted resolution below 0.09 arcsec, even though
		// a best match was found.
		if (wanted < FINEST_TOLERANCE * finest) {
			throw new InvalidConfigurationParametersException(String.format(
					"The desired angular resolution of %.3g arcsec cannot be reached at %.4g GHz; the finest reachable is %.3g arcsec",
					wanted, f, finest));
		}
		return best;
	}

	/**
	 * true if a second, more compact configuration is needed to recover the desired largest scale
	 * (arcsec) at the given frequency (GHz): the scale is larger than the one the best
	 * configuration recovers.
	 */
	public static boolean getIsSecondConfigurationRequired(Configuration best, double desiredLargestScale,
			double frequencyInGHz, ScienceGoal scienceGoal, RequestedArray array, boolean useNewTriplePointingModeSiFs)
			throws InvalidConfigurationParametersException {
		// Strictly larger: a desired scale equal to the recoverable one needs no second
		// configuration.
		return desiredLargestScale > best.getRecoverableScale(frequencyInGHz, scienceGoal.getTargetParameters(), array);
	}

	/**
	 * The compact configuration paired with the given extended one.
	 */
	public static Configuration getSecondCompactConfiguration(Configuration best)
			throws InvalidConfigurationParametersException {
		// The partner is looked up by the name stored in the XML and only within the same array;
		// an unknown name throws.
		String compact = best.xml.getCompactConfiguration();
		return getKnownConfigurations(best.array).stream().filter(c -> c.name.equals(compact)).findFirst()
				.orElseThrow(() -> new InvalidConfigurationParametersException("No compact configuration is paired with " + best.name));
	}

	/**
	 * The configuration sets to be scheduled for the science goal: on the 7-m array for a
	 * stand-alone ACA goal, else on the 12-m array.
	 */
	public static ScienceGoalConfigurations<ConfigurationSet> getConfigurationsToBeScheduled(ScienceGoal scienceGoal)
			throws InvalidObsProgramParametersException {
		return getConfigurationsToBeScheduled(scienceGoal, scienceGoal.isStandAloneACA() ? RequestedArray.SEVEN_M : RequestedArray.TWELVE_M);
	}

	/**
	 * The configuration sets to be scheduled for the science goal on the given array. On the
	 * 12-m array: in Single mode the best configuration for the desired resolution; in Range mode
	 * every configuration within the desired and acceptable resolutions (long baseline ones only
	 * when nothing else fits); in Any mode every configuration that is not a long baseline one.
	 * Each set adds the compact configuration when the largest scale needs it, and the 7-m
	 * configuration when the goal uses the ACA and the 12-m configurations do not recover the
	 * largest scale. On the 7-m array there is one set with the 7-m configuration.
	 */
	public static ScienceGoalConfigurations<ConfigurationSet> getConfigurationsToBeScheduled(ScienceGoal scienceGoal,
			RequestedArray array) throws InvalidObsProgramParametersException {
		ScienceGoalConfigurations<ConfigurationSet> result = new ScienceGoalConfigurations<ConfigurationSet>();
		PerformanceParameters pp = scienceGoal.getPerformanceParameters();
		double f = scienceGoal.getRepresentativeFrequencyInSky().getContentInGHz();
		try {
			// Looked up before the array is examined, so a missing 7-m configuration fails 12-m
			// goals too.
			Configuration aca = getMostCompactConfiguration(RequestedArray.SEVEN_M);
			if (array == RequestedArray.SEVEN_M) {
				result.add(new ConfigurationSet(null, null, aca));
				return result;
			}
			// Any array other than 7-m and 12-m, e.g. total power, is refused.
			if (array != RequestedArray.TWELVE_M) {
				throw new InvalidObsProgramParametersException("No configurations are scheduled on the " + array + " array");
			}
			List<Configuration> extended = new ArrayList<Configuration>();
			AngularResolutionMode mode = pp.getAngularResolutionMode();
			if (mode == AngularResolutionMode.Any) {
				ReceiverBand band = ReceiverBand.getReceiverBand(f);
				getAnyConfigurations().stream().filter(c -> c.isReceiverSupported(band)).forEach(extended::add);
			} else if (mode == AngularResolutionMode.Range) {
				// The larger and smaller of the two values are passed, so the order in which
				// desired and acceptable are given does not matter.
				double desired = pp.getDesiredAngularResolution().getArcsec(), acceptable = pp.getAcceptableAngularResolution().getArcsec();
				ConfigurationHelper.ConfigurationsForResolutionRange inRange = ConfigurationHelper.getConfigurationsForResolutionRange(f,
						array, scienceGoal, Optional.empty(), pp.getDesiredAngularResolution(), Math.max(desired, acceptable),
						Math.min(desired, acceptable));
				extended.addAll(inRange.getConfigurations());
				// The truncation flag is set only in Range mode; otherwise it keeps its default.
				result.setConfigurationsTruncated(inRange.isLongbaselineConfigurationsTruncated());
			}
			// Single mode, and Any or Range modes that found nothing, fall back to the single best
			// configuration.
			if (extended.isEmpty()) {
				extended.add(getBestConfiguration(f, array, scienceGoal));
			}
			// A largest scale that is not positive asks for no compact partner.
			double las = pp.getDesiredLargestScale().getArcsec();
			for (Configuration tm1 : extended) {
				Configuration tm2 = null;
				if (las > 0.0 && getIsSecondConfigurationRequired(tm1, las, f, scienceGoal, array, false)) {
					try {
						tm2 = getSecondCompactConfiguration(tm1);
					} catch (InvalidConfigurationParametersException e) {
						// the most compact configurations have no partner: they are used alone
					}
				}
				// The 7-m need is judged on the most compact 12-m configuration of the set, the
				// partner when there is one.
				Configuration compactest = tm2 == null ? tm1 : tm2;
				boolean need7m = pp.getUseACA() && las > compactest.getRecoverableScale(f, scienceGoal.getTargetParameters(), array);
				result.add(new ConfigurationSet(tm1, tm2, need7m ? aca : null));
			}
		} catch (InvalidConfigurationParametersException | UnableToDetermineConfigurationException | IllegalArgumentException e) {
			throw new InvalidObsProgramParametersException("no configuration can be chosen: " + e.getMessage());
		}
		return result;
	}

	/**
	 * The array time multiplier of the given type for the science goal: that of the best 12-m
	 * configuration of the goal.
	 */
	public static double getArrayTimeMultiplier(MultiplierEnumType type, ScienceGoal scienceGoal)
			throws InvalidObsProgramParametersException {
		Configuration best;
		try {
			best = getBestConfiguration(scienceGoal.getRepresentativeFrequencyInSky().getContentInGHz(), RequestedArray.TWELVE_M, scienceGoal);
		} catch (InvalidConfigurationParametersException e) {
			throw new InvalidObsProgramParametersException(e.getMessage());
		}
		// The first multiplier given for the TP array is returned.
		for (ArrayMultiplierType m : best.xml.getArrayMultiplier()) {
			if (m.getArray() == PrincipalALMAArrayType.TP) {
				return m.getValue();
			}
		}
		throw new InvalidObsProgramParametersException("The configuration " + best.name + " has no total power time multiplier");
	}
}
