/*
 * Works out which antenna-array configurations give which angular resolution for a science goal,
 * and picks the best-matching configuration for a requested finest or coarsest resolution. A
 * science goal is first split into source clusters with SourceClusterDetector, and each
 * configuration's achievable resolution is taken per cluster. Per-cluster values are then reduced
 * to a minimum or maximum, in arcseconds. Best-match results are kept in a shared static JCS cache
 * keyed on every input, so repeated calls with equal inputs return the same stored object.
 * getARsForConfigsInARRange runs the best-match search twice, once for each end of the range.
 */
package alma.obsprep.services.experts;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.ot.models.sciencegoals.SfiControlParameterModel;
import alma.obsprep.ot.models.sciencegoals.TechnicalJustificationModel;
import alma.obsprep.services.etc.SourceClusterDetector;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.util.AngleRange;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserAngle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.jcs.JCS;
import org.apache.commons.jcs.access.CacheAccess;

public class ConfigurationHelper {
	
	/**
	 * Slack in arcseconds added to both ends of a resolution range, so values just outside the
	 * bounds still count; with bounds 0.5 to 1.0, a resolution of 1.0005 is kept and 1.002 is
	 * dropped.
	 */
	private static final double AR_RANGE_TOLERANCE = 0.001;

	/**
	 * Result of a range search: the configurations that qualified, plus a flag telling whether
	 * long-baseline ones were removed from that list.
	 */
	public static class ConfigurationsForResolutionRange {
		private List<Configuration> configurations = new ArrayList<Configuration>();
		/**
		 * Set only when the long-baseline filter actually shortened the list.
		 */
		private boolean isLongbaselineConfigurationsTruncated = false;
		
		public ConfigurationsForResolutionRange() {}

		public List<Configuration> getConfigurations() {
			return configurations;
		}

		public void setConfigurations(List<Configuration> configurations) {
			this.configurations = configurations;
		}

		public boolean isLongbaselineConfigurationsTruncated() {
			return isLongbaselineConfigurationsTruncated;
		}

		public void setLongbaselineConfigurationsTruncated(boolean isLongbaselineConfigurationsTruncated) {
			this.isLongbaselineConfigurationsTruncated = isLongbaselineConfigurationsTruncated;
		}
		
	}

	/**
	 * Static region shared by all callers and threads; entries outlive any single science goal, so
	 * a cached MatchedConfiguration changed by a caller is seen by later calls with the same key.
	 */
	private static CacheAccess<Integer, MatchedConfiguration> bestMatchCache = JCS.getInstance("bestMatchCache");


	/**
	 * Return the angular resolution range of all configurations returned by Configuration.getAnyConfigurations,
	 * evaluated for the 12-m array.
	 * 
	 * \param scienceGoal the science goal
	 * \return the angular resolution range as coarsest, finest
	 */
	public static UserAngle[] determineARRangeForARModeAny(ScienceGoal scienceGoal) {
		// The configuration with the largest maximum baseline gives the finest resolution, and the
		// one with the smallest gives the coarsest. An empty set leaves both Optionals empty, and
		// the later get() then throws.
		Set<Configuration> configs = Configuration.getAnyConfigurations();
		OptionalDouble max = configs.stream().mapToDouble(config->config.getMaxBaseline()).max();
		OptionalDouble min = configs.stream().mapToDouble(config->config.getMaxBaseline()).min();
		Optional<Configuration> maxBaselineConfig = configs.stream().filter(config->config.getMaxBaseline()==max.getAsDouble()).findFirst();
		Optional<Configuration> minBaselineConfig = configs.stream().filter(config->config.getMaxBaseline()==min.getAsDouble()).findFirst();
		
		Frequency repFreq = scienceGoal.getRepresentativeFrequencyInSky();
		assert(maxBaselineConfig.isPresent() && minBaselineConfig.isPresent());
		Angle finestAR = null;
		Angle coarsestAR = null;
	
		// Resolution is evaluated on the parent goal when there is one, so a child goal reports
		// the same range as its parent.
		ScienceGoal parentScienceGoal = scienceGoal.getParentScienceGoal();
		if (parentScienceGoal == null) parentScienceGoal = scienceGoal;
		
		try {
			finestAR = maxBaselineConfig.get().getAchievableAngularResolutionForClusters(parentScienceGoal , SfiControlParameterModel.RequestAngularResolutionEnum.FINEST, repFreq, RequestedArray.TWELVE_M);
			coarsestAR = minBaselineConfig.get().getAchievableAngularResolutionForClusters(parentScienceGoal , SfiControlParameterModel.RequestAngularResolutionEnum.COARSEST, repFreq, RequestedArray.TWELVE_M);

		}
		catch (InvalidConfigurationParametersException | InvalidObsProgramParametersException ex) {
		
			// Both checked failures are logged and rethrown unchecked, so callers of this method
			// need no throws clause.
			Log.logger(TechnicalJustificationModel.class).info("Unable to determine AR " + " : " + ex.getMessage());
			throw new IllegalStateException("Unable to determine AR : " + ex.getMessage(), ex);
		} 
		
		// Each angle is wrapped with the representative frequency so the UserAngle can be shown in
		// frequency-dependent units.
		UserAngle finest = UserAngle.createUserAngle(finestAR.getContent(), finestAR.getUnit(), repFreq);
		UserAngle coarsest = UserAngle.createUserAngle(coarsestAR.getContent(), coarsestAR.getUnit(), repFreq);
		// Order is coarsest first, then finest.
		return new UserAngle[]{coarsest, finest};
	}
	
	/**
	 * Finds, over all configuration sets and all source clusters, the configuration whose
	 * achievable resolution in arcseconds is smallest (FINEST) or largest (any other value of
	 * varName). It throws if a set lacks the configuration needed for the array. Results are
	 * memoised in bestMatchCache.
	 */
	public static MatchedConfiguration getBestMatchedConfiguration(
			double representativeFreq,
			RequestedArray array,
			final ScienceGoal scienceGoalWithSpatiallyAdjacentSources,
			ScienceGoalConfigurations<ConfigurationSet> configurationsToBeScheduled,
			Configuration.DesiredAngularResolution varName,boolean useNewTriplePointingModeSiFs) throws InvalidConfigurationParametersException {
		
		if (scienceGoalWithSpatiallyAdjacentSources == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: scienceGoalWithSpatiallyAdjacentSources");
		}
		if (varName == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: varName");
		}
		if (array == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: array");
		}
		// Only the 12-m and 7-m arrays have configurations to pick from below.
		if (!EnumSet.of(RequestedArray.SEVEN_M, RequestedArray.TWELVE_M).contains(array)) {
			throw new IllegalArgumentException("Illegal argument: array must be 12-m or 7-m");
		}
		// An empty schedule is rejected because the search below would then find no configuration.
		if (!!configurationsToBeScheduled.isEmpty()) {
			throw new IllegalArgumentException("Illegal argument: " + "configurationsToBeScheduled.isEmpty() (" + configurationsToBeScheduled.isEmpty() + ") " + "did not pass the test: " + "configurationsToBeScheduled.isEmpty() test");
		}
		// The science goal enters the key through its XML form, so two goal objects with equal
		// content share one cache entry.
		int cacheKey = Objects.hash(representativeFreq, array, scienceGoalWithSpatiallyAdjacentSources.toXml(), configurationsToBeScheduled, varName,useNewTriplePointingModeSiFs);
		MatchedConfiguration bestMatch =  (MatchedConfiguration)bestMatchCache.get(cacheKey);
		// A cache hit returns the stored instance itself, not a copy.
		if (bestMatch != null) {
			return bestMatch;
		}
		bestMatch = new MatchedConfiguration();
		Configuration finestConfiguration = null;
		double finestAR = Double.POSITIVE_INFINITY;
		SourceClusterDetector detector = new SourceClusterDetector(scienceGoalWithSpatiallyAdjacentSources);
		Collection<ScienceGoal> sourceCollection;
		try {
			// A checked cluster-detection failure is rethrown as WizardSBGenerationException.
			sourceCollection = detector.splitScienceGoalIntoSourceClusters();
		} catch (InvalidObsProgramParametersException ipe) {
			throw new WizardSBGenerationException(ipe);
		}
		for (ConfigurationSet configurationSet : configurationsToBeScheduled) {
			// For 12-m, the flag picks the set's TM2 configuration instead of TM1; for 7-m, the
			// ACA 7-m configuration is always used.
			Optional<Configuration> configuration = array.equals(RequestedArray.TWELVE_M) ? (useNewTriplePointingModeSiFs ? configurationSet.getTM2Configuration() :  configurationSet.getTM1Configuration()) :  configurationSet.getAca7mConfiguration() ;
			if (!configuration.isPresent()) {
				throw new IllegalArgumentException("No configuration found");
			}
			for (ScienceGoal lSG : sourceCollection) {
				Configuration candidateConfig = configuration.get();
				// The first pair seen seeds the running best, so the comparison below always has a
				// value to compare against.
				if (finestConfiguration == null) {
					finestConfiguration = candidateConfig;
					finestAR = candidateConfig.getAchievableResolution(representativeFreq, lSG, array);
					continue;
				}
				double configAR = candidateConfig.getAchievableResolution(representativeFreq, lSG, array);
				if (varName.equals(Configuration.DesiredAngularResolution.FINEST)) {
					if (configAR < finestAR) {
						finestAR = configAR;
						finestConfiguration = candidateConfig;
					}
				}
				else {
					// Only a strictly coarser value replaces the current one; on a tie the earlier
					// configuration is kept, as in the FINEST branch.
					if (!(configAR > finestAR)) continue;
					finestAR = configAR;
					finestConfiguration = candidateConfig;
				}
			}
		}
		assert(finestConfiguration != null);
		bestMatch.setConfiguration(Optional.of(finestConfiguration));
		bestMatch.setConfigurationAR(Angle.createAngle(finestAR, Angle.UNIT_ARCSEC));
		bestMatchCache.put(cacheKey, bestMatch);
		return bestMatch;
	}
	
	/**
	 * Collects every known configuration of the array whose receiver supports the band and whose
	 * achievable resolution lies within the widened range from minResolution to maxResolution.
	 */
	static ConfigurationsForResolutionRange getConfigurationsForResolutionRange(double frequency, RequestedArray requestedArray, ScienceGoal scienceGoal, Optional<ReceiverBand> rb, Angle requestedAngularResolution, double maxResolution, double minResolution) throws InvalidConfigurationParametersException {
		ConfigurationsForResolutionRange result = new ConfigurationsForResolutionRange();
		List<Configuration> configurations = result.getConfigurations();
		boolean isLongbaselineConfigurationsFound = false;
		for (Configuration configuration : Configuration.getKnownConfigurations(requestedArray)) {
			try {
				// With no explicit band, the band is derived from the frequency; an
				// IllegalArgumentException from this or from the resolution call is turned into
				// the checked exception below.
				if (!configuration.isReceiverSupported(rb.orElseGet(()-> ReceiverBand.getReceiverBand(frequency)))) {
					continue;
				}
				double achievableResolution = configuration.getAchievableResolution(frequency, scienceGoal, requestedArray);
				if (maxResolution + AR_RANGE_TOLERANCE >= achievableResolution && minResolution - AR_RANGE_TOLERANCE <= achievableResolution ) {
					// The flag is raised when a configuration that is not long-baseline falls in
					// range, which triggers the filtering after the loop.
					if (!Configuration.isLongBaselineConfiguration(configuration)) {
						isLongbaselineConfigurationsFound = true;
					}
					configurations.add(configuration);
				}
			} catch (IllegalArgumentException exception) { // Reported as the checked invalid-parameters exception
				throw new InvalidConfigurationParametersException(frequency);
			}
		}
		// Drop long baseline configurations when any other configuration is in range
		if (isLongbaselineConfigurationsFound) {
			result.setConfigurations(configurations.stream().filter(configuration -> !Configuration.isLongBaselineConfiguration(configuration)).collect(Collectors.toList()));
			// A shorter list means at least one long-baseline configuration was removed, which
			// callers learn from the truncated flag.
			if (result.getConfigurations().size() != configurations.size()) {
				result.setLongbaselineConfigurationsTruncated(true);
			}
		}
		
		return result;
	}
	
	/**
	 * Reduces per-cluster resolutions to the finest or coarsest value for either the most compact
	 * or the most extended configuration of the array. It returns the result as an Angle in
	 * arcseconds.
	 */
	public static Angle getAchievableAngularResolutionForAllClusters(final ScienceGoal scienceGoal, 
			final SfiControlParameterModel.RequestAngularResolutionEnum angularResolutionPerformance,
			final Configuration.ConfigurationExtent configurationExtent, 
			final Frequency repFreq,final RequestedArray array)
					throws InvalidObsProgramParametersException, InvalidConfigurationParametersException {

		if (scienceGoal == null) {
			throw new NullPointerException(
					"Illegal argument. The argument cannot be null: scienceGoal");
		}
		if (angularResolutionPerformance == null) {
			throw new NullPointerException(
					"Illegal argument. The argument cannot be null: angularResolutionPerformance");
		}
		if (configurationExtent == null) {
			throw new NullPointerException(
					"Illegal argument. The argument cannot be null: configurationExtent");
		}
		if (repFreq == null) {
			throw new NullPointerException(
					"Illegal argument. The argument cannot be null: repFreq");
		}

		final SourceClusterDetector detector = new SourceClusterDetector(
				scienceGoal);
		Double aresForConfigExtent = null;
		for (ScienceGoal lSG : detector.splitScienceGoalIntoSourceClusters()) {
			Configuration configuration = null;

			switch (configurationExtent) {
			case COMPACT:
				try {
					// If no compact configuration can be found for the array, that is reported as
					// an unknown array type.
					configuration = Configuration.getMostCompactConfiguration(array);
				} catch (Configuration.UnableToDetermineConfigurationException e) {
					throw new IllegalArgumentException("Unknown array type "
							+ array);
				}
				break;
			case EXTENDED:
				// The extended choice is checked for compatibility against the whole science goal,
				// not the cluster, so it is the same configuration on every iteration.
				configuration = Configuration
						.getMostExtendedCompatibleConfiguration(array, scienceGoal);
				break;
			default:
				throw new RuntimeException(
						"Unknown configurationExtent specified : "
								+ configurationExtent);
			}
			assert configuration != null : "Configuration should not be null when determining the angular resolution";

			double aresForCluster = configuration.getAchievableResolution(
					repFreq.getContentInGHz(), lSG, array);

			// The first cluster seeds the running value; later ones replace it only when strictly
			// finer or coarser, depending on the requested performance.
			if (aresForConfigExtent == null) {
				aresForConfigExtent = aresForCluster;
			} else {
				switch (angularResolutionPerformance) {
				case FINEST:
					if (aresForCluster < aresForConfigExtent) {
						aresForConfigExtent = aresForCluster;
					}
					break;
				case COARSEST:
					if (aresForCluster > aresForConfigExtent) {
						aresForConfigExtent = aresForCluster;
					}
					break;
				default:
					throw new RuntimeException(
							"Unable to determine the performance required "
									+ angularResolutionPerformance);
				}
			}
		}

		return Angle.createAngle(aresForConfigExtent, Angle.UNIT_ARCSEC);
	}
		
	/**
	 * Same cluster reduction as the overload above, but it uses the caller's configuration instead
	 * of picking one by extent.
	 */
	public static Angle getAchievableAngularResolutionForAllClusters(final ScienceGoal scienceGoal, 
			final SfiControlParameterModel.RequestAngularResolutionEnum angularResolutionPerformance,
			 
			final Frequency repFreq, Configuration configuration,final RequestedArray array)
					throws InvalidObsProgramParametersException, InvalidConfigurationParametersException {

		if (scienceGoal == null) {
			throw new NullPointerException(
					"Illegal argument. The argument cannot be null: scienceGoal");
		}
		if (angularResolutionPerformance == null) {
			throw new NullPointerException(
					"Illegal argument. The argument cannot be null: angularResolutionPerformance");
		}
		if (repFreq == null) {
			throw new NullPointerException(
					"Illegal argument. The argument cannot be null: repFreq");
		}

		final SourceClusterDetector detector = new SourceClusterDetector(
				scienceGoal);
		Double aresForConfigExtent = null;
		for (ScienceGoal lSG : detector.splitScienceGoalIntoSourceClusters()) {
			double aresForCluster = configuration.getAchievableResolution(
					repFreq.getContentInGHz(), lSG, array);

			if (aresForConfigExtent == null) {
				aresForConfigExtent = aresForCluster;
			} else {
				switch (angularResolutionPerformance) {
				case FINEST:
					if (aresForCluster < aresForConfigExtent) {
						aresForConfigExtent = aresForCluster;
					}
					break;
				case COARSEST:
					if (aresForCluster > aresForConfigExtent) {
						aresForConfigExtent = aresForCluster;
					}
					break;
				default:
					throw new RuntimeException(
							"Unable to determine the performance required "
									+ angularResolutionPerformance);
				}
			}
		}

		return Angle.createAngle(aresForConfigExtent, Angle.UNIT_ARCSEC);
	}

	public static AngleRange getARsForConfigsInARRange(ScienceGoal scienceGoal)
			throws InvalidObsProgramParametersException, InvalidConfigurationParametersException {
		// The frequency used includes the sky offset, and only 12-m configurations are considered.
		Frequency repFreq = scienceGoal.getPerformanceParameters().getRepresentativeFrequencyWithSkyOffset();
		final ScienceGoalConfigurations<ConfigurationSet> configurationsToBeScheduled = Configuration.getConfigurationsToBeScheduled(scienceGoal, RequestedArray.TWELVE_M);

		// Both searches use the TM1 configurations and differ only in the desired resolution, so
		// each result is cached under its own key.
		MatchedConfiguration coarsestMatchedConfigurationForARRange = getBestMatchedConfiguration(repFreq.getContentInGHz(), RequestedArray.TWELVE_M,
				scienceGoal, configurationsToBeScheduled,
				Configuration.DesiredAngularResolution.COARSEST,false);
		MatchedConfiguration finestMatchedConfigurationForARRange = getBestMatchedConfiguration(repFreq.getContentInGHz(),
				RequestedArray.TWELVE_M, scienceGoal, configurationsToBeScheduled,
				Configuration.DesiredAngularResolution.FINEST,false);
		
		assert(coarsestMatchedConfigurationForARRange != null);
		assert(finestMatchedConfigurationForARRange != null);

		// AngleRange takes the finest resolution first and the coarsest second.
		return new AngleRange(finestMatchedConfigurationForARRange.getConfigurationAR(), coarsestMatchedConfigurationForARRange.getConfigurationAR());
	}

}
