package alma.obsprep.services.etc;

import alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine;
import alma.common.sensitivitycalculatorcore.enumerations.Polarization;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.enumerations.CorrPolarization;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.BandpassCalParameters;
import alma.obsprep.bo.schedblock.CheckSourceCalParameters;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.PhaseCalParameters;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.calibration.CalObsProperties;
import alma.obsprep.services.calibration.CalType;
import alma.obsprep.services.calibration.SBTimeEstimateHelper;
import alma.obsprep.services.etc.editor.WaterVaporColumns;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.ConfigurationSet;
import alma.obsprep.services.experts.InvalidConfigurationParametersException;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.ScienceGoalSchedBlockGenerator;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.valuetypes.DataRate;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.StorageVolume;
import alma.valuetypes.Time;
import alma.valuetypes.UserAngle;
import alma.valuetypes.UserSensitivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * ObservingTimeCalculator (OTC): time, sensitivity and data estimates of one science goal (one
 * source cluster).
 * <p>
 * The on-source time of one pointing comes from the radiometer equation of the sensitivity
 * calculator engine, for the antennas of the array in the band, the sensitivity asked for over
 * the sensitivity bandwidth, the target's declination and the water vapour octile assumed for
 * the frequency; a spectral scan needs it in each of its tunings. The 12-m array observes in the
 * configurations the configuration expert schedules (the first set of them): the compact
 * partner, if needed, and the 7-m array, unless the ACA sensitivity is given, reach the
 * brightness sensitivity of the extended one at their own resolution (sensitivity scaled by the
 * square of the resolution ratio). The total power array gets the policy multiple of the
 * principal array's on-source time. The total time is the on-source time times the policy's
 * total-to-science ratio, but at least the on-source time plus the calibrations of each
 * execution of a nominal scheduling block.
 */
public class ObservingTimeCalculator implements ObservingTimeCalculatorInterface {

	/**
	 * The overheads that getOverheadTimes can add up.
	 */
	public enum Overheads {
		/** the calibration scans */
		CALIBRATION,
		/** set-up, slewing and settling on source */
		ON_SOURCE
	}

	/**
	 * No time estimate could be made for the science goal.
	 */
	public static class UnableToCalculateTimeEstimateException extends Exception {

		/**
		 * Carries only the message of the cause it replaces.
		 */
		private static final long serialVersionUID = 1L;

		public UnableToCalculateTimeEstimateException(String message) {
			super(message);
		}
	}

	/**
	 * Time spent on one calibration type.
	 */
	public static class TimeSummary {

		private CalType type;

		private Long numExec;

		private Time totalTime;

		private boolean atmCalIncluded;

		/**
		 * numExec is boxed on storage, so getNumExec never returns null for a summary built here.
		 */
		TimeSummary(CalType type, long numExec, Time totalTime, boolean atmCalIncluded) {
			this.type = type;
			this.numExec = numExec;
			this.totalTime = totalTime;
			this.atmCalIncluded = atmCalIncluded;
		}

		public CalType getType() {
			return type;
		}

		/**
		 * Number of executions of the calibration.
		 */
		public Long getNumExec() {
			return numExec;
		}

		public Time getTotalTime() {
			return totalTime;
		}

		/**
		 * true if the time includes that of an atmospheric calibration.
		 */
		public boolean isAtmCalIncluded() {
			return atmCalIncluded;
		}
	}

	/**
	 * Builds a calculator for a science goal; without one, building fails.
	 */
	public static class Builder {

		private ScienceGoal scienceGoal;

		public Builder scienceGoal(ScienceGoal scienceGoal) {
			this.scienceGoal = scienceGoal;
			return this;
		}

		public ObservingTimeCalculator build() throws InvalidObsProgramParametersException {
			// Checked here so that every calculator holds a science goal.
			if (scienceGoal == null) {
				throw new InvalidObsProgramParametersException("No science goal is given");
			}
			return new ObservingTimeCalculator(scienceGoal);
		}
	}

	private final ScienceGoal scienceGoal;

	public ObservingTimeCalculator(ScienceGoal scienceGoal) {
		this.scienceGoal = scienceGoal;
	}

	private PerformanceParameters pp() {
		return scienceGoal.getPerformanceParameters();
	}

	private SpectralSetupParameters ssp() {
		return scienceGoal.getSpectralSetupParameters();
	}

	private double frequencyGHz() {
		return scienceGoal.getRepresentativeFrequencyInSky().getContentInGHz();
	}

	/**
	 * true if the goal observes on the array: the 12-m array unless it is stand-alone ACA, the
	 * 7-m array with the ACA, total power with the ACA and total power asked for.
	 */
	private boolean uses(Array array) {
		boolean aca = scienceGoal.isStandAloneACA() || pp().getUseACA();
		// 12-m: not stand-alone ACA. 7-m: stand-alone ACA or ACA asked for. Total power: like 7-m,
		// and total power also asked for.
		return array == Array.ARRAY_12M ? !scienceGoal.isStandAloneACA() : array == Array.ARRAY_7M ? aca : aca && pp().getUseTP();
	}

	private Array principalArray() {
		return scienceGoal.isStandAloneACA() ? Array.ARRAY_7M : Array.ARRAY_12M;
	}

	/** The first set of configurations the goal is scheduled in. */
	private ConfigurationSet configurations() throws InvalidObsProgramParametersException {
		// Assumes at least one set is scheduled; only the first is used.
		return Configuration.getConfigurationsToBeScheduled(scienceGoal).get(0);
	}

	/** Resolution (arcsec) of the configuration at the representative frequency. */
	private double resolution(Configuration c) throws InvalidObsProgramParametersException {
		try {
			return c.getAchievableResolution(frequencyGHz(), scienceGoal, c.getArray());
		} catch (InvalidConfigurationParametersException e) {
			// Rethrown as the checked type that all callers here already declare.
			throw new InvalidObsProgramParametersException(e.getMessage());
		}
	}

	private TargetParameters target(TargetParameters target) {
		// A null target falls back to the key target; without either the goal cannot be estimated.
		TargetParameters t = target != null ? target : scienceGoal.getKeyTargetParameters();
		if (t == null) {
			throw new IllegalArgumentException("The science goal " + scienceGoal.getNameOrDefault() + " has no target");
		}
		return t;
	}

	private static double declination(TargetParameters target) {
		return target.getSourceCoordinates().getICRSSkyCoordinates().getLatitude().getContentInDeg();
	}

	private int waterVapourIndex(double frequencyGHz, double declination) {
		// A goal without a receiver band passes an empty Optional.
		return WaterVaporColumns.wvindexSelector((float) frequencyGHz, declination, Optional.ofNullable(ssp().getReceiverBand()));
	}

	/**
	 * Runs the sensitivity calculator engine for one pointing on the target with the array.
	 *
	 * @param value the sensitivity (Jy) to get the time for, or the time (s) to get the sensitivity for
	 * @return the time (s) or the sensitivity (Jy)
	 */
	private double engine(Array array, TargetParameters target, Frequency frequency, Frequency bandwidth, double value, boolean toTime)
			throws InvalidFrequencyException, SourceNeverVisibleException {
		SensitivityCalculatorEngine e = new SensitivityCalculatorEngine();
		double dec = declination(target(target));
		e.setObservingFrequencyInGHZ(frequency.getContentInGHz());
		e.setBandwidth(bandwidth.getContentInGHz());
		e.setRaDec(dec);
		// A polarization factor of 1 means single; any other value is treated as dual.
		e.setPolarization(ssp().getPolarizationFactor() == 1 ? Polarization.SINGLE : Polarization.DUAL);
		// Manual choice, so that the column picked by WaterVaporColumns for this frequency and
		// declination is the one used.
		e.setWaterVapourChoiceType(SensitivityCalculatorEngine.WATER_VAPOUR_MANUAL);
		e.setWaterVapourColumnDensity(WaterVaporColumns.getWVIndexLabel(waterVapourIndex(frequency.getContentInGHz(), dec)));
		int n = AlmaCapabilities.getInstance().getNumAntennas(array, ssp());
		// Only the chosen array gets antennas, so the engine's result for that array stands alone.
		e.setNum12MAntennas(array == Array.ARRAY_12M ? n : 0);
		e.setNum7MAntennas(array == Array.ARRAY_7M ? n : 0);
		e.setNumTPAntennas(array == Array.ARRAY_TP ? n : 0);
		// Every input slot gets the same value; calcIntegration reads it as a sensitivity and
		// calcSensitivity as a time, and only the chosen array's output is read.
		e.set12MSensitivityInJ(value);
		e.set7MSensitivityInJ(value);
		e.setTPSensitivityInJ(value);
		e.set12MIntegrationTimeInSec(value);
		e.set7MIntegrationTimeInSec(value);
		e.setTPIntegrationTimeInSec(value);
		try {
			if (toTime) {
				e.calcIntegration();
			} else {
				e.calcSensitivity();
			}
		} catch (alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException ex) {
			throw new InvalidFrequencyException("The frequency " + frequency + " is outside the receiver bands");
		} catch (alma.common.sensitivitycalculatorcore.exceptions.SourceNeverVisibleException ex) {
			throw new SourceNeverVisibleException("Source at declination " + dec + " degrees is never visible");
		} catch (alma.common.sensitivitycalculatorcore.exceptions.BeamsizeNotSpecifiedException ex) {
			// No beam size is set here, so this is treated as a programming error rather than bad
			// input.
			throw new IllegalStateException(ex);
		}
		switch (array) {
		case ARRAY_12M:
			return toTime ? e.get12MIntegrationTimeInSecs() : e.get12MSensitivityInJ();
		case ARRAY_7M:
			return toTime ? e.get7MIntegrationTimeInSecs() : e.get7MSensitivityInJ();
		default:
			// Reached for ARRAY_TP and any other array value.
			return toTime ? e.getTPIntegrationTimeInSecs() : e.getTPSensitivityInJ();
		}
	}

	/**
	 * The sensitivity the array must reach: the one asked for at the finest resolution on the
	 * 12-m array and on total power; on the 7-m array the ACA sensitivity when given, else the
	 * brightness sensitivity of the most compact 12-m configuration.
	 */
	private Sensitivity requiredSensitivity(Array array) throws InvalidObsProgramParametersException {
		Sensitivity required = pp().getSensitivityForFinestAR();
		if (array == Array.ARRAY_7M) {
			ConfigurationSet set = configurations();
			Configuration aca;
			try {
				// orElse takes a value, so the most compact 7-m configuration is looked up even
				// when the set has one, and its failure is reported either way.
				aca = set.getAca7mConfiguration().orElse(Configuration.getMostCompactConfiguration(RequestedArray.SEVEN_M));
			} catch (Configuration.UnableToDetermineConfigurationException e) {
				throw new InvalidObsProgramParametersException(e.getMessage());
			}
			UserSensitivity acaSens = pp().getDesiredACASensitivity();
			// A given ACA sensitivity may be in a brightness unit; it is converted to Jy with the
			// 7-m beam at the representative frequency.
			if (acaSens != null && acaSens.getContent() > 0.0) {
				UserSensitivity s = UserSensitivity.createUserSensitivity(acaSens.getContent(), acaSens.getUnit());
				s.setObservingFrequency(scienceGoal.getRepresentativeFrequencyInSky());
				s.setBeamsize(UserAngle.createUserAngle(resolution(aca), UserAngle.UNIT_ARCSEC));
				return Sensitivity.createSensitivity(s.getContentInUnits(Sensitivity.UNIT_JY), Sensitivity.UNIT_JY);
			}
			if (!scienceGoal.isStandAloneACA()) {
				// Assumes the set has an extended 12-m configuration; Optional.get throws
				// NoSuchElementException otherwise.
				Configuration extended = set.getTM1Configuration().get();
				// Same brightness sensitivity at a coarser beam allows a larger flux sensitivity:
				// e.g. 5.0 arcsec over 0.5 arcsec gives 100 times the 12-m figure.
				return required.multiply(Math.pow(resolution(aca) / resolution(extended), 2));
			}
		}
		// Negated so that NaN is rejected too. Reached by the 12-m array, total power and
		// stand-alone ACA without an ACA sensitivity; the two scaled 7-m branches return before
		// it.
		if (!(required.getContentInUnits(Sensitivity.UNIT_JY) > 0.0)) {
			throw new InvalidObsProgramParametersException("The desired sensitivity of " + scienceGoal.getNameOrDefault() + " must be positive");
		}
		return required;
	}

	/**
	 * On-source time of all pointings of all targets with the array, at the required sensitivity,
	 * in each tuning of a spectral scan.
	 */
	private double pointingsTime(Array array) throws InvalidObsProgramParametersException {
		Sensitivity required = requiredSensitivity(array);
		double total = 0.0;
		for (TargetParameters t : scienceGoal.getTargetParameters()) {
			try {
				// Per target: one pointing's time times that target's pointings on this array.
				total += singlePointOnSourceTime(array, required, t, pp().getSensitivityFrequencyWidth(), true).getSecs()
						* t.getNumberOfPointings(array);
			} catch (InvalidFrequencyException | SourceNeverVisibleException e) {
				throw new InvalidObsProgramParametersException(e.getMessage());
			}
		}
		// Each tuning of a spectral scan needs the full time: 5 tunings give 5 times the
		// single-tuning total.
		return total * tunings();
	}

	/** Factor of the compact 12-m configuration's time over the extended one's, 0 without one. */
	private double secondConfigurationFactor() throws InvalidObsProgramParametersException {
		ConfigurationSet set = configurations();
		if (!set.getTM2Configuration().isPresent()) {
			return 0.0;
		}
		// Flux sensitivity scales with beam area and time with its inverse square, hence the
		// fourth power: extended 0.5 arcsec, compact 1.0 arcsec gives 0.0625.
		return Math.pow(resolution(set.getTM1Configuration().get()) / resolution(set.getTM2Configuration().get()), 4);
	}

	/** Total on-source time (s) with the array, 0 if the goal does not use it. */
	private double onSource(Array array) throws InvalidObsProgramParametersException {
		if (!uses(array)) {
			return 0.0;
		}
		if (array == Array.ARRAY_TP) {
			// Based on the principal array's pointings time alone, so the second 12-m
			// configuration adds nothing to total power.
			double principal = scienceGoal.isStandAloneACA() ? pointingsTime(Array.ARRAY_7M) : pointingsTime(Array.ARRAY_12M);
			return principal * Configuration.getArrayTimeMultiplier(Configuration.MultiplierEnumType.ACATP, scienceGoal);
		}
		double t = pointingsTime(array);
		// The compact configuration is added as a fraction of the extended one's time: 3600 s with
		// factor 0.0625 gives 3825 s.
		return array == Array.ARRAY_12M ? t * (1 + secondConfigurationFactor()) : t;
	}

	/** The policy's ratio of total to on-source time for the array. */
	private double ratio(Array array) {
		AlmaPolicies p = AlmaPolicies.getInstance();
		if (array == Array.ARRAY_7M) {
			return p.getNominalTotalToScienceACA7MRatio();
		}
		// Order matters: the 7-m ratio wins over full polarization, and full polarization over a
		// spectral scan.
		if (ssp().getCorrPolarization() == CorrPolarization.FULL) {
			return p.getNominalTotalToSciencePolarizationRatio();
		}
		return scienceGoal.isSpectralScan() ? p.getNominalTotalToScienceMultipleTuningsRatio() : p.getNominalTotalToScienceRatio();
	}

	private int executions(Array array, double onSource) {
		AlmaPolicies p = AlmaPolicies.getInstance();
		double sb = (array == Array.ARRAY_TP ? p.getTPNominalSbLength() : p.getNominalSbLength()).getSecs();
		// At least one execution once there is on-source time; the 1e-9 keeps an exact multiple
		// from rounding up. E.g. 3000 s times ratio 2.0 over a 3600 s block gives 1.67, so 2.
		return onSource <= 0.0 ? 0 : (int) Math.max(1, Math.ceil(onSource * ratio(array) / sb - 1e-9));
	}

	/**
	 * The calibrations of the executions of the array (see CalObsProperties): per execution a
	 * bandpass and an amplitude calibration, each with an atmospheric calibration, a pointing, and
	 * phase calibrator scans before, between and after the science scans of each cycle.
	 */
	private Map<CalType, TimeSummary> calibrations(Array array) throws InvalidObsProgramParametersException {
		Map<CalType, TimeSummary> summary = new EnumMap<CalType, TimeSummary>(CalType.class);
		double tos = onSource(array);
		int n = executions(array, tos);
		// Total power gets no calibration entries, nor does an unused array (no executions).
		if (array == Array.ARRAY_TP || n == 0) {
			return summary;
		}
		// Below the boundary frequency the low-frequency cycle applies; at or above it, the high
		// one.
		double cycle = CalObsProperties.get(frequencyGHz() < CalObsProperties.get("phase.cycle.boundary.ghz") ? "phase.cycle.low.min" : "phase.cycle.high.min");
		// Per execution, one phase scan before each cycle plus one after the last: 7200 s on
		// source, 2 executions and 10-minute cycles give 6 cycles, 7 scans each, 14 in all.
		long phaseScans = n * (long) (Math.ceil(tos / n / 60.0 / cycle - 1e-9) + 1);
		// Bandpass, amplitude and pointing run once per execution; only the first two include an
		// atmospheric calibration.
		summary.put(CalType.BANDPASS, new TimeSummary(CalType.BANDPASS, n, Time.createTime(CalObsProperties.get("bandpass.min") * n, Time.UNIT_MIN), true));
		summary.put(CalType.AMPLITUDE, new TimeSummary(CalType.AMPLITUDE, n, Time.createTime(CalObsProperties.get("amplitude.min") * n, Time.UNIT_MIN), true));
		summary.put(CalType.POINTING, new TimeSummary(CalType.POINTING, n, Time.createTime(CalObsProperties.get("pointing.min") * n, Time.UNIT_MIN), false));
		summary.put(CalType.PHASE, new TimeSummary(CalType.PHASE, phaseScans, Time.createTime(CalObsProperties.get("phase.scan.min") * phaseScans, Time.UNIT_MIN), false));
		return summary;
	}

	private double calibrationTime(Array array) throws InvalidObsProgramParametersException {
		return calibrations(array).values().stream().mapToDouble(s -> s.getTotalTime().getSecs()).sum();
	}

	/** Total time (s) with the array. */
	private double total(Array array) throws InvalidObsProgramParametersException {
		double tos = onSource(array);
		// The policy ratio sets the total unless the calibrations need more: 3600 s at ratio 1.8
		// gives 6480 s, above 3600 s plus 1500 s of calibration.
		return Math.max(tos * ratio(array), tos + calibrationTime(array));
	}

	/**
	 * Full polarization blocks are executed in sessions, several executions in a row, for the
	 * parallactic angle coverage their calibration needs.
	 */
	@Override
	public boolean isSBToBeExecutedUsingSessions() {
		return ssp().getCorrPolarization() == CorrPolarization.FULL;
	}

	@Override
	public Time getOverheadTimes(Boolean inPlace, EnumSet<Overheads> overheads, Array array,
			TargetParameters referenceTarget) throws InvalidObsProgramParametersException {
		double t = 0.0;
		if (overheads.contains(Overheads.CALIBRATION)) {
			t += calibrationTime(array);
		}
		if (overheads.contains(Overheads.ON_SOURCE)) {
			t += getOnSourceOverheadsTime(inPlace, array).getSecs();
		}
		return Time.createTimeSec(t);
	}

	@Override
	public Time getRequestedTimeForAllConfigurations(Array array, boolean is7MCompactEnabled) throws InvalidObsProgramParametersException {
		// The compact 7-m flag does not change the estimate.
		return getTotalRequestedTime(array);
	}

	@Override
	public Time getTimeForSecond12mCompactArray(Time exeTimeFirst12mCompactArr, boolean paiMode) throws InvalidObsProgramParametersException {
		// paiMode does not change the result; the given time is scaled by the same factor as in
		// onSource.
		return exeTimeFirst12mCompactArr.multiply(secondConfigurationFactor());
	}

	@Override
	public Time getTimeForSecond12mCompactArray(Time exeTimeFirst12mCompactArr, boolean useCommonCompactArrays,
			boolean is7MCompactEnabled) throws InvalidObsProgramParametersException {
		return getTimeForSecond12mCompactArray(exeTimeFirst12mCompactArr, false);
	}

	/**
	 * Calibration time of the principal array.
	 */
	@Override
	public Time getOverheadTimeForCalObs() {
		try {
			return Time.createTimeSec(calibrationTime(principalArray()));
		} catch (InvalidObsProgramParametersException e) {
			// The interface declares no checked exception here, so the failure is rethrown
			// unchecked.
			throw new WizardSBGenerationException(e);
		}
	}

	@Override
	public Time getTotalOnSourceTime(Array array, boolean is7MCompactEnabled) throws InvalidObsProgramParametersException {
		return Time.createTimeSec(onSource(array));
	}

	@Override
	public Time getTotalRequestedTime(Array array) throws InvalidObsProgramParametersException {
		return Time.createTimeSec(total(array));
	}

	@Override
	public Time getTotalRequestedTime(Array lastArrayConfig, Boolean useCommonCompactArrays, Boolean is7MCompactEnabled,
			Boolean considerRetuningsWhenCluster) throws InvalidObsProgramParametersException {
		return getTotalRequestedTime(lastArrayConfig);
	}

	/**
	 * The calibration time of all executions of the array's blocks that the retriever supplies.
	 */
	@Override
	public Time getCalibrationExecutionTimeStats(Boolean useCommonCompactArrays, Array array, TargetParameters mainTarget,
			boolean is7MCompactEnabled, SBRetriever sbRetriever) throws InvalidObsProgramParametersException, SourceNeverVisibleException {
		double t = 0.0;
		for (SchedBlock sb : schedBlocks(array, sbRetriever)) {
			// Per-execution calibration of each block times its execution count.
			t += sb.getSchedBlockControl().getExecutionCount() * calibrationPerExecution(sb);
		}
		return Time.createTimeSec(t);
	}

	/**
	 * The calibration scans of one execution of the block (s): each bandpass and amplitude
	 * calibrator once, the phase calibrator before, between and after the science cycles of its
	 * observing groups, the check source once per cycle of its own.
	 */
	private static double calibrationPerExecution(SchedBlock sb) {
		double t = 0.0;
		for (Target target : sb.getTarget()) {
			for (ObservingParameters op : target.getObservingParameters()) {
				if (op instanceof BandpassCalParameters) {
					t += ((BandpassCalParameters) op).getDefaultIntegrationTime().getSecs();
				} else if (op instanceof AmplitudeCalParameters) {
					t += ((AmplitudeCalParameters) op).getDefaultIntegrationTime().getSecs();
				} else if (op instanceof PhaseCalParameters) {
					PhaseCalParameters phase = (PhaseCalParameters) op;
					// One scan before, between and after the cycles: 1200 s of science in
					// 300-second cycles gives 4 cycles and 5 phase scans.
					t += phase.getDefaultIntegrationTime().getSecs() * (cycles(sb, target, phase.getCycleTime()) + 1);
				} else if (op instanceof CheckSourceCalParameters) {
					CheckSourceCalParameters check = (CheckSourceCalParameters) op;
					// The check source gets one scan per cycle, without the extra closing scan.
					t += check.getDefaultIntegrationTime().getSecs() * cycles(sb, target, check.getCycleTime());
				}
			}
		}
		return t;
	}

	/** The cycles of the given length the science targets of the calibrator's observing groups take per execution. */
	private static double cycles(SchedBlock sb, Target calibrator, Time cycle) {
		List<Integer> groups = Arrays.asList(calibrator.getIntendedObservingGroupList());
		// Science targets sharing any observing group with the calibrator; a target without
		// science parameters adds 0 s.
		double science = sb.getScienceTargets().stream().filter(t -> Arrays.stream(t.getIntendedObservingGroupList()).anyMatch(groups::contains))
				.mapToDouble(t -> t.getFirstScienceParameters().map(sp -> sp.getIntegrationTime().getSecs()).orElse(0.0)).sum();
		// The 1e-9 keeps an exact multiple, e.g. 1200 s over 300 s, at 4 rather than 5. Without
		// matching science targets this is 0.
		return Math.ceil(science / cycle.getSecs() - 1e-9);
	}

	/** The scheduling blocks of the array that the retriever supplies. */
	private static List<SchedBlock> schedBlocks(Array array, SBRetriever sbRetriever) throws InvalidObsProgramParametersException {
		try {
			// Blocks are chosen by the array of their generation context; others are left out.
			return sbRetriever.retrieveSchedBlocks().stream().filter(sb -> sb.getSbGenerationContext().getArray().getArray() == array)
					.collect(Collectors.toList());
		} catch (WizardSBGenerationException e) {
			throw new InvalidObsProgramParametersException(e.getMessage());
		}
	}

	@Override
	public DataRate getPeakDataRate(Array array, boolean is7MCompactEnabled) throws Phase1DataRateCalculator.UnableToDetermineInstantaneousDataRateException {
		return new Phase1DataRateCalculator(scienceGoal).getPeakDataRate(array);
	}

	/**
	 * The data written with the array: the peak rate during the on-source and calibration scans.
	 */
	@Override
	public StorageVolume getDataVolume(Array array) throws InvalidObsProgramParametersException {
		try {
			// Peak rate over on-source and calibration scans only; set-up and slewing time writes
			// no data here.
			return getPeakDataRate(array, false).getStorageVolume(Time.createTimeSec(onSource(array) + calibrationTime(array)));
		} catch (Phase1DataRateCalculator.UnableToDetermineInstantaneousDataRateException e) {
			throw new InvalidObsProgramParametersException(e.getMessage());
		}
	}

	/**
	 * The data rate averaged over the total time with the array, zero if the array is not used.
	 */
	public DataRate getAverageDataRate(Array array) throws Phase1DataRateCalculator.UnableToDetermineInstantaneousDataRateException {
		try {
			double t = total(array);
			double mb = getDataVolume(array).getContentInUnits(StorageVolume.UNIT_MB);
			// An unused array has zero total time and gets a zero rate instead of a division by
			// zero.
			return DataRate.createDataRate(t > 0.0 ? mb / t : 0.0, DataRate.UNIT_MB_S);
		} catch (InvalidObsProgramParametersException e) {
			throw new Phase1DataRateCalculator.UnableToDetermineInstantaneousDataRateException(e.getMessage());
		}
	}

	/**
	 * Set-up, slewing and settling: the total time less on-source and calibration time.
	 */
	@Override
	public Time getOnSourceOverheadsTime(Boolean inPlace, Array array) throws InvalidObsProgramParametersException {
		// The part of the total the policy ratio adds beyond science and calibration; zero, up to
		// rounding, when the calibrations decide the total.
		return Time.createTimeSec(total(array) - onSource(array) - calibrationTime(array));
	}

	/**
	 * On-source time in the extended configuration alone (12-m array), else the on-source time.
	 */
	@Override
	public Time getOnTheoreticalOnSourceTimeForArray(Array array) throws InvalidObsProgramParametersException {
		// For the 12-m array this leaves out the compact configuration's share that onSource adds.
		return Time.createTimeSec(array == Array.ARRAY_12M && uses(array) ? pointingsTime(array) : onSource(array));
	}

	@Override
	public Time getTotalTimeForScienceGoal(Boolean useCommonCompactArrays, Boolean use12mConfigs, Boolean use7mConfigs,
			Boolean is7MCompactEnabled) throws UnableToCalculateTimeEstimateException {
		try {
			// The 7-m flag brings in total power too; each total is 0 for an array the goal does
			// not use.
			double t = (use12mConfigs ? total(Array.ARRAY_12M) : 0.0)
					+ (use7mConfigs ? total(Array.ARRAY_7M) + total(Array.ARRAY_TP) : 0.0);
			return Time.createTimeSec(t);
		} catch (InvalidObsProgramParametersException e) {
			throw new UnableToCalculateTimeEstimateException(e.getMessage());
		}
	}

	/**
	 * Time of the goal on the 12-m array.
	 */
	@Override
	public Time getTotalTimeForScienceGoal(Boolean useCommonCompactArrays) throws UnableToCalculateTimeEstimateException {
		// The last flag has no effect on the estimate.
		return getTotalTimeForScienceGoal(useCommonCompactArrays, true, false, true);
	}

	/**
	 * The time scaled from the nominal to the full polarization ratio when the goal observes full
	 * polarization.
	 */
	@Override
	public Time adjustForFullPolarization(Time timeNeeded) {
		AlmaPolicies p = AlmaPolicies.getInstance();
		// Scaled by the ratio of the two policy ratios: 3.0 over 1.5 doubles the time.
		return ssp().getCorrPolarization() != CorrPolarization.FULL ? timeNeeded
				: timeNeeded.multiply(p.getNominalTotalToSciencePolarizationRatio() / p.getNominalTotalToScienceRatio());
	}

	/**
	 * Science integration time of the scheduling blocks generated for the given array, all
	 * executions.
	 */
	public Time getTotalArraySBScienceIntegrationTime(Boolean inPlace, Array array) throws InvalidObsProgramParametersException, UnknownEntityException {
		double t = 0.0;
		// Blocks are generated again on each call, through the method reference used as
		// SBRetriever.
		for (SchedBlock sb : schedBlocks(array, this::getSBsViaSBGeneration)) {
			try {
				// inPlace does not change the per-execution time.
				t += getTotalTOSTimeForSB(sb, inPlace).getSecs() * sb.getSchedBlockControl().getExecutionCount();
			} catch (SBTimeEstimateHelper.UnknownObservingGroupTypeException e) {
				throw new InvalidObsProgramParametersException("The block " + sb.getName() + " has an observing group of unknown type");
			}
		}
		return Time.createTimeSec(t);
	}

	/**
	 * On-source time of a single pointing on mainTarget that reaches the requested sensitivity.
	 */
	public Time singlePointOnSourceTime(Array array, TargetParameters mainTarget, boolean is7MCompactEnabled) throws InvalidFrequencyException, SourceNeverVisibleException, InvalidObsProgramParametersException {
		return singlePointOnSourceTime(array, requiredSensitivity(array), mainTarget, pp().getSensitivityFrequencyWidth(), is7MCompactEnabled);
	}

	/**
	 * On-source time of a single pointing on the target (the key target if null) that reaches the
	 * required sensitivity over the given bandwidth at the representative frequency.
	 */
	public Time singlePointOnSourceTime(Array array, Sensitivity requiredSensitivity, TargetParameters target,
			Frequency bandwidth, boolean is7MCompactEnabled) throws InvalidFrequencyException, SourceNeverVisibleException {
		return Time.createTimeSec(engine(array, target, scienceGoal.getRepresentativeFrequencyInSky(), bandwidth,
				requiredSensitivity.getContentInUnits(Sensitivity.UNIT_JY), true));
	}

	/**
	 * Single pointing on-source time of mainTarget (the key target if null), from the first
	 * generated scheduling block of the array that observes it: the time of its first science
	 * target (of a spectral scan, the first tuning) over all executions, per pointing.
	 *
	 * @throws UnknownEntityException if no block of the array observes the target
	 */
	public Time singlePointOnSourceTimeFromSB(TargetParameters mainTarget, Array array) throws InvalidObsProgramParametersException, UnknownEntityException {
		TargetParameters main = target(mainTarget);
		for (SchedBlock sb : schedBlocks(array, this::getSBsViaSBGeneration)) {
			for (Target t : sb.getScienceTargets()) {
				// Matched by source name; the first block and first target that match decide the
				// result.
				if (t.getFieldSource() != null && main.getSourceName().equals(t.getFieldSource().getSourceName())) {
					return Time.createTimeSec(t.getFirstScienceParameters().get().getIntegrationTime().getSecs()
							* sb.getSchedBlockControl().getExecutionCount() / Math.max(1, t.getFieldSource().getNumberOfPointings()));
				}
			}
		}
		throw new UnknownEntityException();
	}

	/**
	 * Sensitivity reached over the bandwidth of one spectral window, at its sky frequency, by a
	 * single pointing of the given on-source time.
	 */
	public Sensitivity singlePointOnSourceSensitivity(Array array, Time onSourceTime, TargetParameters target,
			ScienceSpectralWindow window) throws SourceNeverVisibleException, InvalidFrequencyException {
		return singlePointOnSourceSensitivity(array, onSourceTime, target, window.getCenterFrequencySky(), window.getEffectiveBandwidth());
	}

	/**
	 * Sensitivity reached at the given frequency over the given bandwidth by a single pointing of the
	 * given on-source time.
	 */
	public Sensitivity singlePointOnSourceSensitivity(Array array, Time onSourceTime, TargetParameters target,
			Frequency frequency, Frequency bandwidth) throws InvalidFrequencyException, SourceNeverVisibleException {
		return Sensitivity.createSensitivity(engine(array, target, frequency, bandwidth, onSourceTime.getSecs(), false), Sensitivity.UNIT_JY);
	}

	/**
	 * Number of executions of the nominal scheduling block of the given array.
	 */
	public int getSBExecutionCount(Array array) throws InvalidObsProgramParametersException, UnknownEntityException {
		return executions(array, onSource(array));
	}

	/**
	 * Index of the water vapour column assumed (see WaterVaporColumns) at the representative
	 * frequency for the key target.
	 */
	public int getWaterVapourContentUsed() {
		return waterVapourIndex(frequencyGHz(), declination(target(null)));
	}

	/**
	 * Retunings in each execution: a spectral scan observes its tunings one after the other.
	 */
	public int getNumRetunings() {
		try {
			// A single tuning means no retunings.
			return tunings() - 1;
		} catch (InvalidObsProgramParametersException e) {
			throw new WizardSBGenerationException(e.getMessage());
		}
	}

	/** The tunings the goal observes one after the other: those of a spectral scan, else one. */
	private int tunings() throws InvalidObsProgramParametersException {
		// A goal marked as a spectral scan but holding none counts as one tuning.
		SpectralScan scan = ssp().isSpectralScan() ? ssp().getSpectralScan() : null;
		if (scan == null) {
			return 1;
		}
		try {
			return scan.getTunings().getNumberOfTunings();
		} catch (UnableToFindSolutionException e) {
			throw new InvalidObsProgramParametersException("The spectral scan of " + scienceGoal.getNameOrDefault() + " has no tunings: " + e.getMessage());
		}
	}

	/**
	 * Number of configurations the goal observes in with the array: one or two on the 12-m array,
	 * one on the others, none on an array it does not use.
	 */
	public int getNumberOfAntennaConfigurations(RequestedArray requestedArray) throws InvalidObsProgramParametersException {
		if (!uses(requestedArray.getArray())) {
			return 0;
		}
		// Two only when the 12-m set has a compact configuration as well.
		return requestedArray == RequestedArray.TWELVE_M && configurations().getTM2Configuration().isPresent() ? 2 : 1;
	}

	/**
	 * Time and number of executions of each calibration type of the principal array.
	 */
	public Map<CalType, TimeSummary> getCalibrationTimeSummary() {
		try {
			return calibrations(principalArray());
		} catch (InvalidObsProgramParametersException e) {
			throw new WizardSBGenerationException(e);
		}
	}

	/**
	 * The scheduling blocks generated for the science goal, as the generator would, but kept out
	 * of the project; a method reference to it serves as SBRetriever.
	 *
	 * @throws WizardSBGenerationException if they cannot be generated
	 */
	public List<SchedBlock> getSBsViaSBGeneration() {
		List<SchedBlock> sbs = new ArrayList<SchedBlock>();
		List<ObsUnitSet> generated = new ArrayList<ObsUnitSet>();
		try {
			// generated is handed to getGenerators and then filled, one set per generator, in
			// order.
			for (SBGeneratorTemplate generator : new ScienceGoalSchedBlockGenerator(scienceGoal, null, false).getGenerators(generated)) {
				ObsUnitSet set = ObsUnitSet.createObsUnitSet();
				for (Collection<SchedBlock> group : generator.getSchedBlocks(scienceGoal)) {
					for (SchedBlock sb : group) {
						// A block returned by more than one generator or group is kept once, in
						// first-seen order.
						if (!sbs.contains(sb)) {
							set.addSchedBlock(sb);
							sbs.add(sb);
						}
					}
				}
				generated.add(set);
			}
		} catch (InvalidObsProgramParametersException e) {
			throw new WizardSBGenerationException(e.getMessage());
		}
		return sbs;
	}

	/**
	 * Total time on source of one execution of the given scheduling block: the integration times
	 * of its science targets.
	 */
	public static Time getTotalTOSTimeForSB(SchedBlock schedBlock, boolean inPlace)
			throws SBTimeEstimateHelper.UnknownObservingGroupTypeException {
		// Only the first science parameters of each target count; inPlace does not change the
		// result.
		return Time.createTimeSec(schedBlock.getScienceTargets().stream()
				.mapToDouble(t -> t.getFirstScienceParameters().map(sp -> sp.getIntegrationTime().getSecs()).orElse(0.0)).sum());
	}
}
