package alma.obsprep.services.experts;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.ot.models.sciencegoals.SfiControlParameterModel;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;

import java.util.List;
import java.util.Set;

/**
 * Configuration: one antenna configuration of an array (e.g. C43-5), with the angular resolution
 * and largest recoverable scale it reaches, and the static choice of configurations for a science
 * goal.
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
	}

	/** Name of the configuration, e.g. "C43-5". */
	private String name;

	public String getName() {
		return name;
	}

	/**
	 * Number of the configuration within its cycle's list, e.g. 5 for C43-5.
	 */
	public int getNumber() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Longest baseline in m.
	 */
	public double getMaxBaseline() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Angular resolution in arcsec reached at the given frequency (GHz) for the science goal.
	 */
	public double getAchievableResolution(double frequencyInGHz, ScienceGoal scienceGoal, RequestedArray array)
			throws InvalidConfigurationParametersException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The finest or coarsest angular resolution reached over all source clusters of the science
	 * goal.
	 */
	public Angle getAchievableAngularResolutionForClusters(ScienceGoal scienceGoal,
			SfiControlParameterModel.RequestAngularResolutionEnum performance, Frequency frequency, RequestedArray array)
			throws InvalidConfigurationParametersException, InvalidObsProgramParametersException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Largest recoverable scale in arcsec at the given frequency (GHz) for the targets.
	 */
	public double getRecoverableScale(double frequencyInGHz, TargetParameters[] targets, RequestedArray array)
			throws InvalidConfigurationParametersException {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isReceiverSupported(ReceiverBand band) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * true if the ACA may be used together with this configuration.
	 */
	public boolean acaAllowed() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isLongBaselineConfiguration() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isConfigurationSolarCompatible(ScienceGoal scienceGoal) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean isLongBaselineConfiguration(Configuration configuration) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Every configuration that may be chosen when any angular resolution is acceptable.
	 */
	public static Set<Configuration> getAnyConfigurations() {
		throw new UnsupportedOperationException("gap");
	}

	public static List<Configuration> getKnownConfigurations(RequestedArray array) {
		throw new UnsupportedOperationException("gap");
	}

	public static Set<Configuration> getLongBaseLineConfigurations() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Reads the array configurations again, e.g. after the telescope was changed.
	 */
	public static void refreshArrayConfigurations() {
		throw new UnsupportedOperationException("gap");
	}

	public static Configuration getMostCompactConfiguration(RequestedArray array)
			throws UnableToDetermineConfigurationException {
		throw new UnsupportedOperationException("gap");
	}

	public static Configuration getMostExtendedConfiguration(RequestedArray array) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The most extended configuration of the array that suits the science goal.
	 */
	public static Configuration getMostExtendedCompatibleConfiguration(RequestedArray array, ScienceGoal scienceGoal) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The configuration that best reaches the desired angular resolution of the science goal at
	 * the given frequency (GHz).
	 */
	public static Configuration getBestConfiguration(double frequencyInGHz, RequestedArray array, ScienceGoal scienceGoal)
			throws InvalidConfigurationParametersException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The configuration that best reaches the given angular resolution at the given frequency.
	 */
	public static Configuration getBestConfiguration(Angle angularResolution, Frequency frequency, RequestedArray array,
			ScienceGoal scienceGoal) throws InvalidConfigurationParametersException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * true if a second, more compact configuration is needed to recover the desired largest scale
	 * (arcsec) at the given frequency (GHz).
	 */
	public static boolean getIsSecondConfigurationRequired(Configuration best, double desiredLargestScale,
			double frequencyInGHz, ScienceGoal scienceGoal, RequestedArray array, boolean useNewTriplePointingModeSiFs)
			throws InvalidConfigurationParametersException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The compact configuration paired with the given extended one.
	 */
	public static Configuration getSecondCompactConfiguration(Configuration best)
			throws InvalidConfigurationParametersException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The configuration sets to be scheduled for the science goal.
	 */
	public static ScienceGoalConfigurations<ConfigurationSet> getConfigurationsToBeScheduled(ScienceGoal scienceGoal)
			throws InvalidObsProgramParametersException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The configuration sets to be scheduled for the science goal on the given array.
	 */
	public static ScienceGoalConfigurations<ConfigurationSet> getConfigurationsToBeScheduled(ScienceGoal scienceGoal,
			RequestedArray array) throws InvalidObsProgramParametersException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The array time multiplier of the given type for the science goal.
	 */
	public static double getArrayTimeMultiplier(MultiplierEnumType type, ScienceGoal scienceGoal)
			throws InvalidObsProgramParametersException {
		throw new UnsupportedOperationException("gap");
	}
}
