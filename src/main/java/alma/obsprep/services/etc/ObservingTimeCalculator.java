package alma.obsprep.services.etc;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.services.calibration.CalType;
import alma.obsprep.services.calibration.SBTimeEstimateHelper;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.valuetypes.DataRate;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.StorageVolume;
import alma.valuetypes.Time;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * ObservingTimeCalculator (OTC): time, sensitivity and data estimates of one science goal (one
 * source cluster).
 */
public class ObservingTimeCalculator implements ObservingTimeCalculatorInterface {

	/**
	 * The overheads that getOverheadTimes can add up.
	 */
	public enum Overheads {
		;
	}

	/**
	 * No time estimate could be made for the science goal.
	 */
	public static class UnableToCalculateTimeEstimateException extends Exception {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * Time spent on one calibration type.
	 */
	public static class TimeSummary {

		private CalType type;

		private Long numExec;

		private Time totalTime;

		private boolean atmCalIncluded;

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
	 * Builder.
	 */
	public static class Builder {

		private ScienceGoal scienceGoal;

		public Builder scienceGoal(ScienceGoal scienceGoal) {
			this.scienceGoal = scienceGoal;
			return this;
		}

		public ObservingTimeCalculator build() throws InvalidObsProgramParametersException {
			throw new UnsupportedOperationException("gap");
		}
	}

	public ObservingTimeCalculator(ScienceGoal scienceGoal) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public boolean isSBToBeExecutedUsingSessions() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Time getOverheadTimes(Boolean inPlace, EnumSet<Overheads> overheads, Array array,
			TargetParameters referenceTarget) throws InvalidObsProgramParametersException {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Time getRequestedTimeForAllConfigurations(Array array, boolean is7MCompactEnabled) throws InvalidObsProgramParametersException {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Time getTimeForSecond12mCompactArray(Time exeTimeFirst12mCompactArr, boolean paiMode) throws InvalidObsProgramParametersException {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Time getTimeForSecond12mCompactArray(Time exeTimeFirst12mCompactArr, boolean useCommonCompactArrays,
			boolean is7MCompactEnabled) throws InvalidObsProgramParametersException {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Time getOverheadTimeForCalObs() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Time getTotalOnSourceTime(Array array, boolean is7MCompactEnabled) throws InvalidObsProgramParametersException {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Time getTotalRequestedTime(Array array) throws InvalidObsProgramParametersException {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Time getTotalRequestedTime(Array lastArrayConfig, Boolean useCommonCompactArrays, Boolean is7MCompactEnabled,
			Boolean considerRetuningsWhenCluster) throws InvalidObsProgramParametersException {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Time getCalibrationExecutionTimeStats(Boolean useCommonCompactArrays, Array array, TargetParameters mainTarget,
			boolean is7MCompactEnabled, SBRetriever sbRetriever) throws InvalidObsProgramParametersException, SourceNeverVisibleException {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public DataRate getPeakDataRate(Array array, boolean is7MCompactEnabled) throws Phase1DataRateCalculator.UnableToDetermineInstantaneousDataRateException {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public StorageVolume getDataVolume(Array array) throws InvalidObsProgramParametersException {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Time getOnSourceOverheadsTime(Boolean inPlace, Array array) throws InvalidObsProgramParametersException {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Time getOnTheoreticalOnSourceTimeForArray(Array array) throws InvalidObsProgramParametersException {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Time getTotalTimeForScienceGoal(Boolean useCommonCompactArrays, Boolean use12mConfigs, Boolean use7mConfigs,
			Boolean is7MCompactEnabled) throws UnableToCalculateTimeEstimateException {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Time getTotalTimeForScienceGoal(Boolean useCommonCompactArrays) throws UnableToCalculateTimeEstimateException {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Time adjustForFullPolarization(Time timeNeeded) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Science integration time of the scheduling blocks generated for the given array.
	 */
	public Time getTotalArraySBScienceIntegrationTime(Boolean inPlace, Array array) throws InvalidObsProgramParametersException, UnknownEntityException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * On-source time of a single pointing on mainTarget that reaches the requested sensitivity.
	 */
	public Time singlePointOnSourceTime(Array array, TargetParameters mainTarget, boolean is7MCompactEnabled) throws InvalidFrequencyException, SourceNeverVisibleException, InvalidObsProgramParametersException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * On-source time of a single pointing on the target that reaches the required sensitivity
	 * over the given bandwidth.
	 */
	public Time singlePointOnSourceTime(Array array, Sensitivity requiredSensitivity, TargetParameters target,
			Frequency bandwidth, boolean is7MCompactEnabled) throws InvalidFrequencyException, SourceNeverVisibleException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Single pointing on-source time of mainTarget, from the generated scheduling block.
	 */
	public Time singlePointOnSourceTimeFromSB(TargetParameters mainTarget, Array array) throws InvalidObsProgramParametersException, UnknownEntityException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sensitivity reached in one spectral window by a single pointing of the given on-source time.
	 */
	public Sensitivity singlePointOnSourceSensitivity(Array array, Time onSourceTime, TargetParameters target,
			ScienceSpectralWindow window) throws SourceNeverVisibleException, InvalidFrequencyException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sensitivity reached at the given frequency over the given bandwidth by a single pointing of the
	 * given on-source time.
	 */
	public Sensitivity singlePointOnSourceSensitivity(Array array, Time onSourceTime, TargetParameters target,
			Frequency frequency, Frequency bandwidth) throws InvalidFrequencyException, SourceNeverVisibleException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Number of executions of the scheduling block of the given array.
	 */
	public int getSBExecutionCount(Array array) throws InvalidObsProgramParametersException, UnknownEntityException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Index of the water vapour column assumed (see WaterVaporColumns).
	 */
	public int getWaterVapourContentUsed() {
		throw new UnsupportedOperationException("gap");
	}

	public int getNumRetunings() {
		throw new UnsupportedOperationException("gap");
	}

	public int getNumberOfAntennaConfigurations(RequestedArray requestedArray) throws InvalidObsProgramParametersException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Time and number of executions of each calibration type.
	 */
	public Map<CalType, TimeSummary> getCalibrationTimeSummary() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The scheduling blocks generated for the science goal; a method reference to it serves as
	 * SBRetriever.
	 */
	public List<SchedBlock> getSBsViaSBGeneration() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Total time on source of one execution of the given scheduling block.
	 */
	public static Time getTotalTOSTimeForSB(SchedBlock schedBlock, boolean inPlace)
			throws SBTimeEstimateHelper.UnknownObservingGroupTypeException {
		throw new UnsupportedOperationException("gap");
	}
}
