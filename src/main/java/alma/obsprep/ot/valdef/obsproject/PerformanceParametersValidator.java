/*
 * Checks a science goal's performance parameters and records errors and warnings in a problem list
 * buffer; nothing is returned. The entry point casts the object, reads the parent science goal's
 * mode and proposal type, then takes either a short VLBI path or a standard path. The standard
 * path splits the goal into source clusters and checks configurations, angular resolution, largest
 * scale, ACA and TP use, bandwidth for sensitivity and simultaneous 12-m/7-m observing. Both paths
 * end in the time-constraint check, which covers time windows, monitoring and multiple visits,
 * resolving chained visit start times recursively and reporting loops. Extra-time checks run last
 * on every path.
 */
package alma.obsprep.ot.valdef.obsproject;

import static alma.obsprep.problems.DefaultProblem.createError;
import static alma.obsprep.problems.DefaultProblem.createWarning;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.obsproject.MonitoringConstraint;
import alma.obsprep.bo.obsproject.NonOverlappingBandwidthCalculator;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceGoal.ScienceGoalMode;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.TemporalParameters;
import alma.obsprep.bo.obsproject.VisitConstraint;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.ot.models.sciencegoals.AngularResolutionMode;
import alma.obsprep.ot.models.sciencegoals.SfiControlParameterModel.RequestAngularResolutionEnum;
import alma.obsprep.ot.valdef.AbstractValidator;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.problems.Problem;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.etc.ObservingTimeCalculator.UnableToCalculateTimeEstimateException;
import alma.obsprep.services.etc.SourceClusterDetector;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.Configuration.ConfigurationExtent;
import alma.obsprep.services.experts.Configuration.UnableToDetermineConfigurationException;
import alma.obsprep.services.experts.ConfigurationHelper;
import alma.obsprep.services.experts.ConfigurationSet;
import alma.obsprep.services.experts.InvalidConfigurationParametersException;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Time;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Collection;
import java.util.EnumSet;

/**
 * Validator for {@link PerformanceParameters}
 * 
 */

public class PerformanceParametersValidator extends AbstractValidator {

	private static final AlmaPolicies almaPolicies = AlmaPolicies.getInstance();
	/**
	 * Upper limit in hours for summed monitoring lengths and for estimated total visit time. It is
	 * read once from the policy singleton when the class loads, so later policy changes are not
	 * seen.
	 */
	private static final double MAX_PROP_TIME_HOURS = almaPolicies.getMaxStandardProposalTime().getContentInUnits(Time.UNIT_H);

	public PerformanceParametersValidator() {
		super();
		// Flags instances to the base validator as not thread safe.
		this.setValidatorThreadSafe(false);
	}

	/**
	 * Called by the base validator for each performance parameters object. Its parent must be a
	 * science goal; the assert checks this only when assertions are enabled, and otherwise the
	 * cast reports it.
	 */
	@Override
	protected void localValidate(BusinessObject bo, ProblemListModel plm) {
		PerformanceParameters performanceParameters = (PerformanceParameters) bo;
		BusinessObject parent = bo.getParent();
		assert parent != null && parent instanceof ScienceGoal;
		ScienceGoal sg = (ScienceGoal) parent;

		ScienceGoalMode scienceGoalMode = null;
		try {
			// A lookup failure is only logged at info level, and validation goes on.
			scienceGoalMode = sg.getScienceGoalMode();
		} catch (UnknownEntityException unknownExp) {
			Log.logger(PerformanceParametersValidator.class).info("Unable to determine the science goal mode  : " + unknownExp.getMessage());
		}
		assert scienceGoalMode != null;

		int numAcaLasProblemsInBuffer = 0;

		boolean isVLBIProp = false;
		// The proposal counts as non-VLBI when its type cannot be read, including a
		// NullPointerException when there is no proposal, so the standard checks run.
		try {
			isVLBIProp = sg.getObsProposal().isVLBI();
		} catch (UnknownEntityException | NullPointerException upe) {
			Log.logger(PerformanceParametersValidator.class).warning("Unable to determine whether proposal is a VLBI proposal");
		}
		if (isVLBIProp) {
			performVLBISpecificValidations(bo, plm, performanceParameters, scienceGoalMode);
		} else {
			// If splitting into clusters fails, the standard checks stop there and one generic
			// error is added; problems already buffered are kept.
			try {
				performStandardValidations(bo, plm, performanceParameters, scienceGoalMode);
			} catch (InvalidObsProgramParametersException iopE) {
				plm.addProblemToBuffer(createError("Unable to execute performance parameters validation", "Revise your setup.", performanceParameters));
			}
		}

		// Replaces a zero or negative dynamic range with 10 on the object itself, so validation
		// also changes the model; this runs on both paths.
		if (performanceParameters.getDesiredDynamicRange() <= 0) {
			performanceParameters.setDesiredDynamicRange(10);
		}

		// Extra time messages
		try {
			// Runs for VLBI and standard proposals alike. If the mode lookup inside fails, the
			// remaining extra-time checks are skipped and a warning is logged.
			validateExtraTimeRequested(plm, performanceParameters, sg, isVLBIProp);
		} catch (UnknownEntityException e) {
			Log.logger(PerformanceParametersValidator.class).warning("Unable to perform extra time validation " + e.getMessage());
		}
	}

	/**
	 * VLBI path: selecting the ACA is an error. The time-constraint check runs on the root
	 * parameters with the second-configuration flag fixed to false, so in simultaneous mode its
	 * multiple-array error cannot fire here.
	 */
	private void performVLBISpecificValidations(BusinessObject bo, ProblemListModel plm, PerformanceParameters performanceParameters, ScienceGoalMode scienceGoalMode) {
		if (performanceParameters.getUseACA()) {
			plm.addProblemToBuffer(createError("The ACA cannot be scheduled when the proposal type is VLBI", "Deselect the ACA or change the proposal type.", performanceParameters));
		}
		validateTimeConstrainedConfiguration(plm, performanceParameters, false, bo, scienceGoalMode);
	}

	/**
	 * Each source cluster is checked with its own performance parameters. The largest-scale,
	 * sensitivity, channel-spacing, simultaneous-observing and user-bandwidth checks run once on
	 * the root goal after the loop. Cluster problems are attached to bo, the object under
	 * validation.
	 */
	private void performStandardValidations(BusinessObject bo, ProblemListModel plm, PerformanceParameters performanceParameters, ScienceGoalMode scienceGoalMode)
			throws InvalidObsProgramParametersException {
		ScienceGoal rootScienceGoal = performanceParameters.getScienceGoal();
		SourceClusterDetector scd = new SourceClusterDetector(rootScienceGoal);
		Collection<ScienceGoal> sourceClusters = null;
		try {
			// Splitting groups the goal's targets into clusters, each returned as a science goal
			// of its own; the loop below visits each one.
			sourceClusters = scd.splitScienceGoalIntoSourceClusters();
		} catch (InvalidObsProgramParametersException e) {
			throw new WizardSBGenerationException(e);
		}

		for (ScienceGoal sg : sourceClusters) {
			// Set to true only when a second, more compact 12-m configuration is needed and can be
			// obtained. It is passed to this cluster's time-constraint check.
			boolean use2Configs = false;
			PerformanceParameters sgPerfParams = sg.getPerformanceParameters();
			double desiredAngRes = sgPerfParams.getDesiredAngularResolution().getContentInUnits(Angle.UNIT_ARCSEC);
			double frequencyInGHz = sgPerfParams.getRepresentativeFrequencyWithSkyOffset().getContentInGHz();
			double desiredLargestScale = sgPerfParams.getDesiredLargestScale().getContentInUnits(Angle.UNIT_ARCSEC);
			// Standalone ACA goals are matched against 7-m configurations, and all others against
			// 12-m ones.
			RequestedArray selectedArray = sg.isStandAloneACA() ? RequestedArray.SEVEN_M : RequestedArray.TWELVE_M;
			try {
				TargetParameters[] targetParameters = sg.getTargetParameters();
				// Best configuration for the cluster at its sky-offset representative frequency.
				// The long-baseline tests below compare against this configuration even when a
				// second one is chosen.
				Configuration bestConfiguration = Configuration.getBestConfiguration(frequencyInGHz, selectedArray, sg);
				Configuration configToUse = bestConfiguration;
				// Solar goals never take a second configuration. If the second compact
				// configuration cannot be found, the best one is kept and use2Configs stays false.
				if (!scienceGoalMode.equals(ScienceGoalMode.SOLAR) &&Configuration.getIsSecondConfigurationRequired(bestConfiguration,
						desiredLargestScale, frequencyInGHz, sg, selectedArray, false)) {
					try {
						configToUse = Configuration.getSecondCompactConfiguration(bestConfiguration);
						use2Configs = true;
					} catch (InvalidConfigurationParametersException icpe) {
						// Keep the best configuration
					}
				}

				// Largest recoverable scale, in arcsec, for the configuration actually used; it is
				// compared with the desired scale below.
				double las = configToUse.getRecoverableScale(frequencyInGHz, targetParameters, selectedArray);

				// The branches are exclusive. If the configuration forbids the ACA and the ACA is
				// selected, only that warning is added. LAS problems are checked only when the ACA
				// is off. Example: desired 20 arcsec, recoverable 12 arcsec, ACA off and full
				// polarisation give a warning (unless the best configuration is long-baseline)
				// plus the polarisation error.
				if (!(configToUse.acaAllowed()) && sgPerfParams.getUseACA()) {
					plm.addProblemToBuffer(createWarning("It is not possible to use the ACA with the 12-m array configurations required",
							"Select the Control Parameters in the Science Goal and deselect the ACA", bo));
				} else if (desiredLargestScale > las && !sgPerfParams.getUseACA() ) {
					SpectralSetupParameters spectralSetupParams = sg.getSpectralSetupParameters();
					// The warning is not added for long-baseline configurations.
					if (!Configuration.getLongBaseLineConfigurations().contains(bestConfiguration)) {
						plm.addProblemToBuffer(createWarning(
								"Largest scale is not achievable with the 12-m array configurations required for the resolution",
								"Select the Control Parameters in the Science Goal and reduce the value", bo));
					}
					// Each setup that rules out the ACA or TP array adds its own error, so one
					// cluster can collect several.
					if (spectralSetupParams.isFullPolarisation()
							) {
						plm.addProblemToBuffer(createError("LAS cannot be achieved as the ACA cannot be used with full-polarization setups",
								"Reduce requested source angular size", bo));
					}
					if (spectralSetupParams.isSpectralScan() ) {
						plm.addProblemToBuffer(createError("LAS cannot be achieved as the ACA cannot be used with spectral scans",
								"Reduce requested source angular size", bo));
					}
					if (spectralSetupParams.isSingleContinuum() ) {
						plm.addProblemToBuffer(createError("LAS cannot be achieved as the TP array cannot be used with single continuum setups",
								"Reduce requested source angular size", bo));
					}
					// Needs both the time-constrained flag and a non-null constraint type.
					if (sgPerfParams.getIsTimeConstrained() && sgPerfParams.getTimingConstraintsType()!=null) {
						plm.addProblemToBuffer(createError("LAS cannot be achieved as the TP array cannot be used with time constrained setups",
								"Reduce requested source angular size", bo));
					}
				}

				// Runs for every cluster whatever the LAS outcome, and uses the best
				// configuration, not the second compact one.
				validateACANotSelectedWithLongBaselineConfigurations(plm, sgPerfParams, bestConfiguration, bo);

				// this is to ensure that there is a single value given which is within limits

				AngularResolutionMode angularResolutionMode = sgPerfParams.getAngularResolutionMode();

				// Only Single and Range modes are limited here; other modes skip the resolution
				// checks.
				if (AngularResolutionMode.Single.equals(angularResolutionMode)) {
					validateDesiredAngularResolutionIsWithinLimits(plm, sgPerfParams, desiredAngRes, frequencyInGHz, bo);
				} else if (AngularResolutionMode.Range.equals(angularResolutionMode)) {
					// The desired resolution is passed as the range minimum and the acceptable
					// resolution as its maximum; each end is tested on its own.
					validateDesiredAngularResolutionRangeIsWithinLimits(plm, sgPerfParams, desiredAngRes,
							sgPerfParams.getAcceptableAngularResolution().getContentInUnits(Angle.UNIT_ARCSEC), frequencyInGHz, bo);
				}
			} catch (InvalidConfigurationParametersException | UnableToDetermineConfigurationException | UnknownEntityException usme) {
				// Any configuration lookup failure in this block, including an unknown entity, is
				// reported as an out-of-range resolution error, and the rest of the block is
				// skipped for this cluster.
				plm.addProblemToBuffer(createError(
						"Desired angular resolution is outside the range of possible resolutions for the representative frequency and configurations available.",
						"Select the Control Parameters in the Science Goal and enter a valid value", bo));
			}

			// ACA issues and spectral scan.
			validateACASelectedForStandaloneACA(plm, sgPerfParams, bo, sg);

			// Solar goals skip the 7-m LAS and map size checks.
			if (!scienceGoalMode.equals(ScienceGoalMode.SOLAR)) {
				// none of this for solar
				try {
					// The helper has already buffered an error before rethrowing, so the exception
					// is dropped here.
					validateLASCanBeRecoveredBy7mWhenTPNotSelected(plm, sgPerfParams, sg, bo);
				} catch (InvalidConfigurationParametersException e) {
					// something already added to problem list model
				}

				// Compare map size with selected las and report error if necessary
				validateIfExtSrcSelectedThatLASLessThanMapScale(plm, sgPerfParams, bo);

			}

			// Runs per cluster with that cluster's parameters and its own second-configuration
			// flag.
			validateTimeConstrainedConfiguration(plm, sgPerfParams, use2Configs, bo, scienceGoalMode);

		}// for

		// The presence checks use the root parameters and are skipped for solar goals.
		if (!scienceGoalMode.equals(ScienceGoalMode.SOLAR)) {
			validateDesiredLargestScaleIsDefined(plm, performanceParameters);
			validateDesiredSensitivityIsDefined(plm, performanceParameters);
		}

		// Uses the root goal's spectral setup, not a cluster's.
		validateBWForSensitivity(bo, plm, rootScienceGoal);

		// Need to validate that if isSimultaneous12and7 is set to true that the correct validation exists.
		// This is only possible with a single 12m pair
		if (performanceParameters.hasIsSimultaneous12and7() && performanceParameters.getIsSimultaneous12and7()) {
			// Use the root science goal
			ScienceGoal rootSg = performanceParameters.getScienceGoal().getParentScienceGoal() != null
					? performanceParameters.getScienceGoal().getParentScienceGoal()
					: performanceParameters.getScienceGoal();
			// oneConf marks a configuration set that needs two 12-m arrays but has only TM1;
			// twoConf marks one that has both TM1 and TM2. The error fires only when a set has
			// both and no set has TM1 alone. If the lookup throws, the stack trace is printed,
			// both flags stay false and no error is added.
			boolean oneConf = false;
			boolean twoConf = false;
			try {
				// The sets are taken for the root goal, which is the parent goal when this goal
				// has one.
				for (ConfigurationSet cs : Configuration.getConfigurationsToBeScheduled(rootSg, RequestedArray.TWELVE_M)) {
					// This requires 2 12m arrays
					boolean isMoreThanOne12m = cs.getNoOfArrayRequired() == 2;
					boolean hasTM1 = cs.getTM1Configuration().isPresent();
					boolean hasTM2 = cs.getTM2Configuration().isPresent();
					if (isMoreThanOne12m && hasTM1) {
						if (hasTM2) {
							twoConf = true;
						} else {
							oneConf = true;
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!oneConf && twoConf) {
				plm.addProblemToBuffer(createError("Simultaneous observing is only available if the 7-m array is paired with a single 12-m configuration.",
						"Change the desired angular resolution and/or LAS until this is the case.", bo));
			}
		}
		// Runs last, and acts only when the bandwidth for sensitivity is user defined.
		validateUserDefinedBW(plm, rootScienceGoal, performanceParameters,bo);

	}

	
	/**
	 * Compares the bandwidth for sensitivity with the channel spacing of the spectral scan, if one
	 * is set, or else of the representative window. The spacing is the smoothing factor times the
	 * bandwidth over 4096 channels. Example: 1875 MHz with smoothing 2 gives 2 × 1875 / 4096 ≈
	 * 0.916 MHz, so a width of 0.5 MHz is an error and 1 MHz passes.
	 */
	private void validateBWForSensitivity(BusinessObject bo, ProblemListModel plm, ScienceGoal rootSg) {
		SpectralSetupParameters spectralSetupParameters = rootSg.getSpectralSetupParameters();
		double sgEstBandWidth;
		int smoothingFactor;
		if ( spectralSetupParameters.isSpectralScan()) {
			SpectralScan spectralScan = spectralSetupParameters.getSpectralScan();
			sgEstBandWidth = spectralScan.getBandWidth().getContentInMHz();
			smoothingFactor = spectralScan.getAdvancedWindowSetup().getSmoothingFactor();
		}else {
			ScienceSpectralWindow representativeSpectralWindow = spectralSetupParameters.getRepresentativeSpectralWindow();
			sgEstBandWidth = representativeSpectralWindow.getBandWidth().getContentInMHz();
			smoothingFactor =  representativeSpectralWindow.getAdvancedWindowSetup().getSmoothingFactor();
		}
		// Number of channels across the window bandwidth
		int lsrChannels = 4096;
		if ( spectralSetupParameters.getDesiredSensitivityFrequencyWidth().getContentInMHz() < ((smoothingFactor*sgEstBandWidth) / lsrChannels)) {
			plm.addProblemToBuffer(createError("The bandwidth for sensitivity is less than the channel spacing of the Representative Window", "RepresentativeWindowResolution (twice the channel spacing ) is usually selected.", bo));	
		}

	}

	private void validateDesiredAngularResolutionRangeIsWithinLimits(ProblemListModel plm,
																	PerformanceParameters sgPerfParams, 
																	double min, 
																	double max, 
																	double frequencyInGHz,
																	BusinessObject bo) throws UnableToDetermineConfigurationException, InvalidConfigurationParametersException, InvalidObsProgramParametersException {

		// The mode is tested again here, so the method does nothing for other modes. Each end goes
		// through the 12-m range check, and if both ends are outside, two identical errors are
		// buffered.
		if ( sgPerfParams.getAngularResolutionMode().equals(AngularResolutionMode.Range)) {
			ScienceGoal scienceGoal = sgPerfParams.getScienceGoal();
			ScienceGoal parent = scienceGoal.getParent() != null && scienceGoal.getParent() instanceof ScienceGoal
					? (ScienceGoal) scienceGoal.getParent() : null;
					// Examine each existing range min and max
					boolean minRangeOK = isDesiredAngularResolutionAchievableWith12mConfigs(sgPerfParams, min, frequencyInGHz);
					if (!minRangeOK) {
						plm.addProblemToBuffer(createError("Desired angular resolution is outside the range allowed by the available arrays and configurations.",
								"Select the Control Parameters in the Science Goal and enter a valid value", bo));
					}
					boolean maxRangeOK = isDesiredAngularResolutionAchievableWith12mConfigs(sgPerfParams, max, frequencyInGHz);
					if (!maxRangeOK) {
						plm.addProblemToBuffer(createError("Desired angular resolution is outside the range allowed by the available arrays and configurations.",
								"Select the Control Parameters in the Science Goal and enter a valid value", bo));
					}

		}

		
	}

	/**
	 * For standalone ACA goals whose ACA flag is off, full polarisation and a spectral scan each
	 * add an error. If the mode cannot be read, a warning is logged under the ScienceGoalValidator
	 * logger and nothing is checked.
	 */
	private void validateACASelectedForStandaloneACA(ProblemListModel plm, PerformanceParameters sgPerfParams, BusinessObject bo, ScienceGoal sg) {
		ScienceGoalMode scienceGoalMode = null;
		try {
			scienceGoalMode = sg.getScienceGoalMode();
		} catch (UnknownEntityException e) {
			Log.logger(ScienceGoalValidator.class).warning("Unable to determine science goal mode " + e.getMessage());
			return;
		}
		assert scienceGoalMode != null;

		SpectralSetupParameters spectralSetupParameters = sg.getSpectralSetupParameters();

		if (scienceGoalMode.equals(ScienceGoalMode.STANDALONEACA) && !sgPerfParams.gettrueUseACA()) {

			if (spectralSetupParameters.isFullPolarisation()) {
				plm.addProblemToBuffer(
						createError("Standalone ACA cannot be used because full polarization is requested", "Change the polarization mode", bo));
			}
			if (spectralSetupParameters.isSpectralScan()) {
				plm.addProblemToBuffer(createError("Standalone ACA cannot be used because a spectral scan has been requested", "Change the spectral type", bo));
			}

		}

	}

	/**
	 * Skipped when the resolution mode is SACA or Any. Otherwise an error is added when the value
	 * lies outside the 12-m range given by the static helper below.
	 */
	private void validateDesiredAngularResolutionIsWithinLimits(ProblemListModel plm, PerformanceParameters sgPerfParams, double desiredAngRes,
			double frequencyInGHz, BusinessObject bo)
					throws InvalidConfigurationParametersException, UnableToDetermineConfigurationException, UnknownEntityException, InvalidObsProgramParametersException {
		// Only checked if the angular resolution mode is neither SACA nor Any
		if (!sgPerfParams.isAngularResolutionModeSACA() && !sgPerfParams.isAngularResolutionModeAny()
				&& !isDesiredAngularResolutionAchievableWith12mConfigs(sgPerfParams, desiredAngRes, frequencyInGHz)) {
			plm.addProblemToBuffer(
					createError("Desired angular resolution is outside the range allowed by the available arrays and configurations.",
							"Select the Control Parameters in the Science Goal and enter a valid value", bo));
		}
	}

	/**
	 * Tells you whether the given angular resolution lies between the finest and the coarsest resolution
	 * achievable with the 12-m configurations for all clusters.
	 * 
	 * @param sgPerfParams
	 * @param desiredAngRes
	 * @param frequencyInGHz
	 * @return
	 * @throws UnableToDetermineConfigurationException
	 * @throws InvalidObsProgramParametersException
	 * @throws InvalidConfigurationParametersException 
	 */
	public static boolean isDesiredAngularResolutionAchievableWith12mConfigs(PerformanceParameters sgPerfParams, double desiredAngRes, double frequencyInGHz)
			throws UnableToDetermineConfigurationException, InvalidObsProgramParametersException, InvalidConfigurationParametersException {
		// The bounds are the coarsest resolution of the compact configurations and the finest of
		// the extended ones, both taken over all clusters of the root goal at this frequency. A
		// tolerance of 0.001 arcsec applies on each side. Example: coarsest 3.0 and finest 0.1
		// arcsec accept 3.0005 and 0.0995 but reject 3.002. Lookup failures propagate to the
		// caller.
		Configuration mostCompactConfig =null;
		Configuration widestConfig = null;
		try {
			// Failing to find the most compact 12-m configuration is logged and rethrown.
			mostCompactConfig = Configuration.getMostCompactConfiguration(RequestedArray.TWELVE_M);
		} catch (UnableToDetermineConfigurationException e) {
			Log.logger(PerformanceParametersValidator.class).warning("Unable to find the most compact 12m configuration");
			throw e;
		}
		ScienceGoal sg = sgPerfParams.getScienceGoal();
		ScienceGoal parentSg = sg.getParentScienceGoal();
		// Switches to the parent science goal when there is one, so a cluster is judged against
		// the whole goal.
		if (parentSg!=null)
		{
			sg = parentSg;
		}

		widestConfig = Configuration.getMostExtendedCompatibleConfiguration(RequestedArray.TWELVE_M, sg);
		assert mostCompactConfig != null && widestConfig != null;

		double desiredCoarsestResolutionForCompactConfig = ConfigurationHelper.getAchievableAngularResolutionForAllClusters(sg,
				RequestAngularResolutionEnum.COARSEST, ConfigurationExtent.COMPACT, Frequency.createFrequencyGHZ(frequencyInGHz), RequestedArray.TWELVE_M).getContentInUnits(Angle.UNIT_ARCSEC);

		double desiredFinestResolution = ConfigurationHelper.getAchievableAngularResolutionForAllClusters(sg, RequestAngularResolutionEnum.FINEST, ConfigurationExtent.EXTENDED,
				Frequency.createFrequencyGHZ(frequencyInGHz), RequestedArray.TWELVE_M).getContentInUnits(Angle.UNIT_ARCSEC);

		assert desiredFinestResolution <= desiredCoarsestResolutionForCompactConfig;// to ensure coarsest and
																					// finestResolution
																					// computed correctly
		// Tolerance added to resolve problems with different rounding of numbers.
		if( (desiredAngRes > desiredCoarsestResolutionForCompactConfig+0.001) || (desiredAngRes < desiredFinestResolution-0.001)) {
			return false;
		}
		return true;
	}

	/**
	 * Tells you whether the given angular resolution is within 10% of the resolution achievable with the most
	 * compact 7-m configuration.
	 * 
	 * @param sgPerfParams
	 * @param desiredAngRes
	 * @param frequencyInGHz
	 * @throws UnableToDetermineConfigurationException
	 */
	public static boolean isAngularResolutionWithinRangeOfACA7m(PerformanceParameters sgPerfParams, double desiredAngRes, double frequencyInGHz)
			throws InvalidConfigurationParametersException, UnableToDetermineConfigurationException {
		// Accepts resolutions within 10% of the resolution achievable with the most compact 7-m
		// configuration at this frequency. Example: an achievable 5.0 arcsec accepts 4.5 to 5.5
		// arcsec, and 5.6 returns false. A failure to compute that resolution is logged and
		// rethrown.
		Configuration config7m = Configuration.getMostCompactConfiguration(RequestedArray.SEVEN_M);
		assert config7m != null;
		double actualRes7m = 0.0;
		try {
			actualRes7m = config7m.getAchievableResolution(frequencyInGHz, sgPerfParams.getScienceGoal(), RequestedArray.SEVEN_M);
		} catch (InvalidConfigurationParametersException irpe) {
			Log.logger(PerformanceParametersValidator.class).warning("Unable to determine achievable resolution for config " + config7m.getName() + " : " + irpe.getMessage());
			throw irpe;
		}
		if ((desiredAngRes > actualRes7m * 1.1) || (desiredAngRes < actualRes7m * 0.9)) {
			return false;
		}
		return true;
	}

	/**
	 * Configurations are matched by name. With the ACA selected and the given configuration among
	 * the long-baseline ones, one error is added and the loop breaks so the error is not repeated.
	 */
	private void validateACANotSelectedWithLongBaselineConfigurations(ProblemListModel plm, PerformanceParameters sgPerfParams, Configuration configToBeUsed, BusinessObject bo) {

		for (Configuration longBaseLineConfig : Configuration.getLongBaseLineConfigurations()) {
			if (sgPerfParams.getUseACA() && configToBeUsed.getName().equals(longBaseLineConfig.getName())) {
				plm.addProblemToBuffer(createError("The LAS cannot be achieved as only two 12-m configurations are allowed.",
						"Reduce the desired LAS and/or the desired angular resolution.", bo));
				break;
			}
		}
	}
	/**
	 * Only goals with exactly one target using a rectangle pattern are checked. The map size is
	 * the rectangle's longer side, and a non-point source whose desired LAS exceeds it is an
	 * error. Example: a 60 × 30 arcsec map gives 60, so an LAS of 70 arcsec fails and 50 passes.
	 */
	private void validateIfExtSrcSelectedThatLASLessThanMapScale(ProblemListModel plm, PerformanceParameters perfParams, BusinessObject bo) {
		if (perfParams.getScienceGoal().getTargetParametersCount() == 1) {
			TargetParameters tp = perfParams.getScienceGoal().getTargetParameters( 0);
			if( tp.isRectanglePattern() ) {
				double mapSizeOnly = Math.max(tp.getSingleRectangle().getShort().getContentInUnits(Angle.UNIT_ARCSEC),
						tp.getSingleRectangle().getLong().getContentInUnits(Angle.UNIT_ARCSEC));
				if (!perfParams.getIsPointSource() && (perfParams.getDesiredLargestScale().getContentInUnits(Angle.UNIT_ARCSEC) > mapSizeOnly)) {
					plm.addProblemToBuffer(createError("Largest angular structure requested is larger than your map size.",
							"Select the Control Parameters and enter a valid value, or adjust your map size", bo));
				}
			}
		}
	}

	/**
	 * Missing content is reported first. A value that is present is converted to Jy and must be
	 * above zero.
	 */
	private void validateDesiredSensitivityIsDefined(ProblemListModel plm, PerformanceParameters performanceParameters) {

		if (!performanceParameters.gettrueDesiredSensitivity().hasContent()) {
			plm.addProblemToBuffer(createError("There is no value for the desired sensitivity", "Select the Control Parameters in the Science Goal and enter a valid value",
					performanceParameters));

		} else if (performanceParameters.getDesiredSensitivity().getContentInUnits(Sensitivity.UNIT_JY) <= 0) {
			plm.addProblemToBuffer(
					createError("Desired sensitivity is too small", "Select the Control Parameters in the Science Goal and enter a valid value", performanceParameters));
		}
	}

	/**
	 * Both a missing scale and a negative one are errors; zero is accepted.
	 */
	private void validateDesiredLargestScaleIsDefined(ProblemListModel plm, PerformanceParameters performanceParameters) {

		if (performanceParameters.getDesiredLargestScale().hasContent()) {
			if (performanceParameters.getDesiredLargestScale().getContentInUnits(Angle.UNIT_ARCSEC) < 0) {
				plm.addProblemToBuffer(createError("Desired largest scale must be a positive number",
						"Select the Control Parameters in the Science Goal and enter a valid value", performanceParameters));
			}
		} else {
			plm.addProblemToBuffer(createError("There is no value for the largest scale", "Select the Control Parameters in the Science Goal and enter a valid value",
					performanceParameters));
		}
	}

	/**
	 * @param plm
	 * @param performanceParameters
	 * @param sg
	 * @param isVlbiProp
	 * @throws UnknownEntityException
	 */
	private void validateExtraTimeRequested(ProblemListModel plm, PerformanceParameters performanceParameters, ScienceGoal sg, boolean isVlbiProp) throws UnknownEntityException {
		// Applies only when the user has chosen to enter their own time. The warning is skipped
		// for solar goals and VLBI proposals. A desired time of zero or fewer minutes is an error
		// in every mode. The mode lookup may throw, and the caller logs that.
		if (performanceParameters.getNeedsMoreTime()) {
			if (!(ScienceGoalMode.SOLAR.equals(sg.getScienceGoalMode())) && (!isVlbiProp)) {
				plm.addProblemToBuffer(
						createWarning("You have entered your own time for this setup", "Please ensure this is your intention and justify if this the case.", performanceParameters));
			}
			if (performanceParameters.getDesiredTime().getContentInUnits(Time.UNIT_MIN) <= 0) {
				plm.addProblemToBuffer(createError("Desired time must be a positive number", "Select the Control Parameters in the Science Goal and enter a valid value",
						performanceParameters));
			}
		}
	}

	/**
	 * @param plm
	 * @param performanceParameters
	 * @param sg
	 * @param bo
	 * @throws InvalidConfigurationParametersException
	 */
	private void validateLASCanBeRecoveredBy7mWhenTPNotSelected(ProblemListModel plm, PerformanceParameters performanceParameters, ScienceGoal sg, BusinessObject bo)
			throws InvalidConfigurationParametersException {
		// Validation for Largest Scale when ACA is selected and TP not selected.
		if (performanceParameters.gettrueUseACA() && !performanceParameters.gettrueUseTP()) {
			// Runs only when the ACA flag is set and TP is not. The recoverable scale comes from
			// the first known 7-m configuration at the representative frequency without sky
			// offset. If the desired scale exceeds it, the error text depends on whether the
			// receiver band is 9 or 10. Failing to compute the scale adds an error and rethrows.
			TargetParameters[] targetParameters = sg.getTargetParameters();
			Configuration config7m = null;
			config7m = (Configuration) Configuration.getKnownConfigurations(RequestedArray.SEVEN_M).get(0);
			assert config7m != null;

			try {
				// Calculate recoverable scale of the first known 7m configuration and compare with desired largest
				// scale
				if (performanceParameters.getDesiredLargestScale().getContentInUnits(Angle.UNIT_ARCSEC) > config7m
						.getRecoverableScale(performanceParameters.getRepresentativeFrequency().getContentInGHz(), targetParameters, RequestedArray.SEVEN_M)) {
					Problem error;
					if (ReceiverBand.getReceiverBands(9, 10).contains(sg.getSpectralSetupParameters().getReceiverBand())) {
						error = createError("LAS cannot be achieved as the TP array cannot be used in Bands 9 or 10.", "Reduce requested source angular size.", performanceParameters);
					} else {
						error = createError("LAS cannot be achieved as the TP array cannot be used with single continuum setups.", "Reduce requested source angular size.",
								performanceParameters);
					}
					plm.addProblemToBuffer(error);
				}
			} catch (InvalidConfigurationParametersException icpe) {
				plm.addProblemToBuffer(createError("Unable to determine the ACA 7m recoverable scale", "Please revise the performance parameters.", performanceParameters));
				throw icpe;
			}

		}
	}
	/**
	 *  Check that the user-defined bandwidth for sensitivity does not exceed the non-overlapping bandwidth in the spectral setup
	 * @param plm
	 * @param scienceGoal
	 * @param performanceParameters
	 * @param bo
	 */
	private void validateUserDefinedBW(ProblemListModel plm, ScienceGoal scienceGoal,
			PerformanceParameters performanceParameters, BusinessObject bo) {
		// Each null argument fails with an explicit NullPointerException that names it.
		if (null == plm) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: plm");
		}
		if(null == scienceGoal) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: scienceGoal");
		}
		if (null == performanceParameters) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: performanceParameters");
		}
		if (null == bo) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: bo");
		}
		// Returns without checking unless the measure is the user-defined one.
		if (!performanceParameters.getDesiredSensitivityFrequencyMeasure().equals(PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_USER)) {
			return;
		}
		SpectralSetupParameters ssp = scienceGoal.getSpectralSetupParameters();
		// Non-overlapping bandwidth per polarisation, from the spectral setup and the key target.
		// Example: 3.5 GHz non-overlapping against a 4 GHz user width gives an error quoting 3.5
		// GHz; equal values pass.
		NonOverlappingBandwidthCalculator nobc = NonOverlappingBandwidthCalculator.getCalculator(ssp, scienceGoal.getKeyTargetParameters());
		Frequency nobw = nobc.calculatePerPoln();
		if (nobw.getContentInGHz() < performanceParameters.getDesiredSensitivityReferenceFrequencyWidth().getContentInGHz()) {
			plm.addProblemToBuffer(createError(
					String.format(
							"The user-defined bandwidth for sensitivity exceeds the non-overlapping bandwidth " + "(%g GHz) in the spectral setup.",
							nobw.getContentInGHz()),
					"Adjust the user-defined bandwidth for sensitivity", performanceParameters));
		}
		return;
	}

	/**
	 * Acts only on time-constrained parameters. Solar goals never get the multiple-array error.
	 * Standalone ACA goals get it when TP is selected. Other goals get it, in simultaneous mode,
	 * when a second 12-m configuration is used, and otherwise when the ACA is selected. Then one
	 * kind of constraint is examined, in the order time windows, monitoring, visits; with none of
	 * them an error is added.
	 */
	private void validateTimeConstrainedConfiguration(ProblemListModel plm, PerformanceParameters performanceParameters, boolean isToUseExtraTimeGrtrThanZeroUseH, BusinessObject bo, ScienceGoalMode scienceGoalMode) {
		if (performanceParameters.getIsTimeConstrained()) {
			Problem error = createError("Time-constrained observing with multiple arrays is not permitted.",
					"Select the Control Parameters in the Science Goal and trying reducing the largest scale, or de-select time constrained.", bo);
			if (!EnumSet.of(ScienceGoalMode.SOLAR,ScienceGoalMode.STANDALONEACA).contains(scienceGoalMode)) {
				// For simultaneous case t=the TP card needs to be greyed out anyway, so no validation need to be performed.
				// Therefore we need to check for Simultaneous and the second config
				if (performanceParameters.hasIsSimultaneous12and7() && performanceParameters.getIsSimultaneous12and7()) {
					if (isToUseExtraTimeGrtrThanZeroUseH) {
						plm.addProblemToBuffer(error);
					}
				} else {
					if (performanceParameters.getUseACA()) {
						plm.addProblemToBuffer(error);
					}
				}
			} else {
				// TP selected for this time constrained scan with a Standalone ACA
				if (ScienceGoalMode.STANDALONEACA.equals(scienceGoalMode) && performanceParameters.getUseTP()) {
					plm.addProblemToBuffer(error);
				}
			}
			// Time windows come first; when any are present, monitoring and visit constraints are
			// not looked at.
			if (performanceParameters.getTemporalParametersCount() > 0) {
				// Check whether all of the time intervals are in the past. If so, warn because there is
				// no possibility of having observations.
				boolean allInPast = true;
				for (TemporalParameters tp : performanceParameters.getTemporalParameters()) {
					// One window that ends after the current UTC time is enough to clear the flag.
					if (allInPast && tp.getEndTimeInDate().isAfter(TemporalParameters.nowInUTC())) {
						allInPast = false;
					}
				}
				if (allInPast) {
					plm.addProblemToBuffer(createWarning(String.format("All of the time intervals selected are in the past."), "Please add at least one time interval in the future",
							bo));
				}
			} else if (performanceParameters.getMonitoringConstraintCount() > 0) {

				// If continuous monitoring is selected, check that inputting your own time is unticked
				if (performanceParameters.getNeedsMoreTime()) {
					// Entering your own time is an error here, in addition to the warning from the
					// extra-time check.
					plm.addProblemToBuffer(createError(
							"You have specified your own time for this setup, this is not allowed with continuous monitoring",
							"Please choose either continuous monitoring or entering your own time estimate.", bo));
				}

				// Sums the monitoring lengths in hours. Example: three constraints of 10 h give 30
				// h, which is then compared with the policy maximum and only warned about.
				double totalTimeRequested = 0.0;
				for (MonitoringConstraint monitoringConstraint : performanceParameters.getMonitoringConstraint()) {
					totalTimeRequested += monitoringConstraint.getMonitoringLength().getContentInUnits(Time.UNIT_H);
				}
				if (totalTimeRequested > MAX_PROP_TIME_HOURS) {
					plm.addProblemToBuffer(createWarning(String.format(
							"The  total time for all monitoring is greater than limit (max %.2f hrs, current estimate %.2f hours )",
							MAX_PROP_TIME_HOURS, totalTimeRequested), "Select the Control Parameters in the Science Goal and modify the length of your monitoring constraints", bo));
				}
			} else if (performanceParameters.getVisitConstraintCount() > 0) {
				// Estimated time for one observation of the goal. It is null when the calculator
				// fails; then only a warning is added and the total-time and spacing checks are
				// skipped.
				Time estimatedTime = estimateTotalTime(performanceParameters);

				// First of all, check if there is at least 1 multiple visit
				if (performanceParameters.getVisitConstraintCount() == 1) {
					plm.addProblemToBuffer(
							createError("Only a single multiple visit has been defined.", "Add more visits or use the Single Visit interface.", bo));
				}

				if (estimatedTime == null) {
					plm.addProblemToBuffer(createWarning("Unable to calculate estimated time for goal to validate time constraints)",
							"Please check other validation errors and warnings for specific details", bo));
				} else {
					double est = estimatedTime.getContentInUnits(Time.UNIT_S);
					// Example: an estimate of 5400 s over 4 visits gives 5400 × 4 / 3600 = 6
					// hours.
					double totalVisitTimeRequested = (est * performanceParameters.getVisitConstraintCount()) / 3600;// in hrs
					if (totalVisitTimeRequested > MAX_PROP_TIME_HOURS) {
						plm.addProblemToBuffer(createWarning(String.format(
								"The estimated total time for all visits is greater than limit (max %.2f hrs, current estimate %.2f hours )", MAX_PROP_TIME_HOURS, totalVisitTimeRequested),
								"Select the Control Parameters in the Science Goal and modify the start time  for your multiple visit constraints", bo));
					}
					// From the second visit on, compare each nominal start time with the previous start time plus
					// its allowed margin

					Instant startTime = null;

					// boundary holds the previous visit's nominal start plus its allowed margin in
					// whole minutes. Its first value is never compared, because the first visit
					// has no startTime yet.
					Instant boundary = VisitConstraint.nowInUTC().toInstant();

					try {

						double previousMargin = 0;
						boolean isStartTimeInPast = false;
						for (VisitConstraint visitConstraint : performanceParameters.getVisitConstraint()) {
							Instant nominalStartTime = getNominalStartTime(performanceParameters, visitConstraint);

							double thisMargin = visitConstraint.getAllowedMargin().getContentInUnits(Time.UNIT_S);

							// From the second visit on, difference is this visit's nominal start
							// minus the previous boundary, in seconds. Example: a previous start
							// of 10:00 with a 30 min margin gives a boundary of 10:30. A start of
							// 11:00 then gives 1800 s, so a margin of 45 min (2700 s) warns, and
							// an estimate of 2400 s per observation is an error.
							if (startTime != null) {
								double difference = nominalStartTime.getEpochSecond() - boundary.getEpochSecond();// in seconds
								if (thisMargin > difference) {
									plm.addProblemToBuffer(
											createWarning("Two visits are closer in time than the sum of their margins - the second might happen before the first!",
													"Reduce the margin or increase the spacing", bo));
								}

								Log.logger(this).info("Start Time :" + nominalStartTime.toString());
								Log.logger(this).info("End of minimum boundry :" + boundary.toString());
								Log.logger(this).info("Gap :" + difference);

								if (difference < est) {
									plm.addProblemToBuffer(
											createError(
													String.format(
															"There is not sufficient time between visits (Estimated time for each observation is %.2f %s )",
															estimatedTime.getContent(), estimatedTime.getUnit()),
													"Select the Control Parameters in the Science Goal and modify the start time  for your multiple visit constraints", bo));
								}
							}

							// Set up for the next iteration
							previousMargin = thisMargin;

							// Recomputed to build the next boundary; when there is no visit, it
							// falls back to now.
							startTime = getNominalStartTime(performanceParameters, visitConstraint);
							if (null == startTime) {
								startTime = VisitConstraint.nowInUTC().toInstant();
							}
							// Check whether visit start time is in the past, set flag if necessary.
							if (startTime.isBefore(VisitConstraint.nowInUTC().toInstant())) {
								isStartTimeInPast = true;
							}

							// The long cast truncates the margin, so 30.9 minutes adds 30.
							boundary = startTime.plus((long) visitConstraint.getAllowedMargin().getContentInUnits(Time.UNIT_MIN), ChronoUnit.MINUTES);

						}

						if (isStartTimeInPast) {
							plm.addProblemToBuffer(createWarning(String.format("The dates for at least one visit are in the past."),
									"Select the Control Parameters in the Science Goal and confirm the details", bo));
						}

					} catch (LoopingTimeConstraintsException ltce) {
						plm.addProblemToBuffer(createError("The dependencies between your time constraints are not possible",
								"Select the Control Parameters in the Science Goal and fix the dependencies between your multiple visits so there is a clear start and no loops", bo));
					}

				}
			} else {// default
				// Time constrained with no windows, monitoring or visits.
				plm.addProblemToBuffer(createError("Time-constrained observing is selected but no constraints have been entered.",
						"Enter a time constraint or deselect time-constrained observing.", bo));
			}

		} // TC observing

	}

	/**
	 * @param performanceParameters
	 * @return the estimated total time, or null if it cannot be calculated
	 */
	private Time estimateTotalTime(PerformanceParameters performanceParameters) {
		// Returns null instead of propagating when the calculator cannot make an estimate.
		ScienceGoal sg = performanceParameters.getScienceGoal();
		ObservingTimeCalculator observingTimeCalculator = new ObservingTimeCalculator(sg);
		Time time = null;
		try {
			time = observingTimeCalculator.getTotalTimeForScienceGoal(true);
		} catch (UnableToCalculateTimeEstimateException utcte) {
			time = null;
		}
		return time;
	}

	/**
	 * This is the nominal start time without any allowed margins.
	 * 
	 * @param sgPerfParams
	 * @param vc
	 * @return
	 * @throws LoopingTimeConstraintsException
	 */
	private Instant getNominalStartTime(PerformanceParameters sgPerfParams, VisitConstraint vc) throws LoopingTimeConstraintsException {

		// Resolves a visit's start without margins. A fixed start is returned as is. A visit with
		// a previous visit id above zero starts the required delay, rounded to whole minutes,
		// after that visit's resolved start. Any other visit starts now in UTC, truncated to whole
		// seconds. Example: a previous visit fixed at 10:00 and a delay of 90.4 minutes give
		// 11:30.
		Instant boundaryTime = null;

		if (vc == null) {
			// Check for null, in case this particular visit has not been created
			return null;
		} else if (vc.getIsFixedStart()) {
			return boundaryTime = vc.getStartTimeInDate().toInstant();
		}

		else if (vc.getPreviousVisitId() > 0) {// use >0 because could be 0
			// The loop test runs before recursing, so a cycle that does not lead back to this
			// visit is caught here instead of recursing without end.
			if (isChainLooping(sgPerfParams, vc)) {
				throw new LoopingTimeConstraintsException();
			}
			return boundaryTime = getNominalStartTime(sgPerfParams, vc.getPreviousVisitId(), vc.getVisitId()).plus((long) Math.round(vc.getRequiredDelay().getContentInUnits(Time.UNIT_MIN)), ChronoUnit.MINUTES);
        } else { // Use the current time
            return boundaryTime = ZonedDateTime.now(ZoneOffset.UTC).withNano(0).toInstant();
		}

	}

	/**
	 * Follows previous-visit ids from vc, reading id n at index n − 1, and reports a loop once it
	 * takes more steps than there are visits. The walk stops at a fixed start, a zero id, a null
	 * visit, or a next id equal to vc's own. That last case returns false and is caught by the
	 * excluded-id test in the recursive overload. Example: starting from visit 1 with 1→2, 2→3 and
	 * 3→2, the walk exceeds three steps and returns true.
	 */
	private boolean isChainLooping(PerformanceParameters sgPerfParams, VisitConstraint vc) {
		int steps = 0;
		VisitConstraint current = vc;
		while (current != null && !current.getIsFixedStart() && current.getPreviousVisitId() > 0 && current.getPreviousVisitId() != vc.getVisitId()) {
			if (++steps > sgPerfParams.getVisitConstraintCount()) {
				return true;
			}
			current = sgPerfParams.getVisitConstraint(current.getPreviousVisitId() - 1);
		}
		return false;
	}

	/**
	 * Recursively resolves the visit with the given id. excludedVisitId is the visit the chain
	 * started from, and reaching it again throws. Example: if visit 1 follows 2 and visit 2
	 * follows 1, resolving 2 for visit 1 throws.
	 */
	private Instant getNominalStartTime(PerformanceParameters sgPerfParams, int expectedStartTime, int excludedVisitId) throws LoopingTimeConstraintsException {

		// XMLBeans starts counting visiticd at zero, but visit constraints normally start at 1
		VisitConstraint vc = sgPerfParams.getVisitConstraint(expectedStartTime - 1);

		Instant boundaryTime = null;

		if (vc == null) {
			// Check for null, in case this particular visit has not been created
			return null;
		} else if (vc.getIsFixedStart()) {
			// Chains end at a fixed start, with each later visit adding its own delay on the way
			// back up.
			return boundaryTime = vc.getStartTimeInDate().toInstant();
		} else if (vc.getPreviousVisitId() > 0) {// use >0 because could be 0
			if (vc.getPreviousVisitId() == excludedVisitId) {
				throw new LoopingTimeConstraintsException();
			} else {
				return boundaryTime = getNominalStartTime(sgPerfParams, vc.getPreviousVisitId(), excludedVisitId).plus((long) Math
						.round(vc.getRequiredDelay().getContentInUnits(Time.UNIT_MIN)), ChronoUnit.MINUTES);
			}
		} else { // Use the current time
            // A chain with no fixed start is anchored at the current UTC time.
            return boundaryTime = ZonedDateTime.now(ZoneOffset.UTC).withNano(0).toInstant();
		}

	}

}
