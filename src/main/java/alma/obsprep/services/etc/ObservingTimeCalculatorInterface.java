package alma.obsprep.services.etc;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.valuetypes.DataRate;
import alma.valuetypes.StorageVolume;
import alma.valuetypes.Time;

import java.util.EnumSet;

/**
 * ObservingTimeCalculatorInterface: the time estimates of a science goal, offered both by the
 * observing time calculator (OTC) of one source cluster and by the scheduling block level
 * calculator that combines the OTCs of all clusters.
 */
public interface ObservingTimeCalculatorInterface {

	/**
	 * true if the scheduling blocks are to be executed in sessions.
	 */
	boolean isSBToBeExecutedUsingSessions();

	/**
	 * Overhead time for the array; the overheads set selects which kinds of overhead are counted,
	 * and referenceTarget is the source they are taken for.
	 */
	Time getOverheadTimes(Boolean inPlace, EnumSet<ObservingTimeCalculator.Overheads> overheads, Array array,
			TargetParameters referenceTarget) throws InvalidObsProgramParametersException;

	/**
	 * Requested time summed over the configurations the array needs; is7MCompactEnabled says
	 * whether the 7-m compact configuration is among them.
	 */
	Time getRequestedTimeForAllConfigurations(Array array, boolean is7MCompactEnabled)
			throws InvalidObsProgramParametersException;

	/**
	 * Time of a second 12-m compact configuration, derived from the execution time of the first.
	 */
	Time getTimeForSecond12mCompactArray(Time exeTimeFirst12mCompactArr, boolean paiMode)
			throws InvalidObsProgramParametersException;

	Time getTimeForSecond12mCompactArray(Time exeTimeFirst12mCompactArr, boolean useCommonCompactArrays,
			boolean is7MCompactEnabled) throws InvalidObsProgramParametersException;

	/**
	 * Overhead time of the calibration observations.
	 */
	Time getOverheadTimeForCalObs();

	/**
	 * On-source time summed over the configurations of the array.
	 */
	Time getTotalOnSourceTime(Array array, boolean is7MCompactEnabled) throws InvalidObsProgramParametersException;

	Time getTotalRequestedTime(Array array) throws InvalidObsProgramParametersException;

	/**
	 * Boxed flags, unlike the one-argument overload, which takes only the last array
	 * configuration.
	 */
	Time getTotalRequestedTime(Array lastArrayConfig, Boolean useCommonCompactArrays, Boolean is7MCompactEnabled,
			Boolean considerRetuningsWhenCluster) throws InvalidObsProgramParametersException;

	/**
	 * Time of the calibration activities of the scheduling blocks that sbRetriever supplies.
	 */
	Time getCalibrationExecutionTimeStats(Boolean useCommonCompactArrays, Array array, TargetParameters mainTarget,
			boolean is7MCompactEnabled, SBRetriever sbRetriever)
			throws InvalidObsProgramParametersException, SourceNeverVisibleException;

	/**
	 * Fails with a data rate exception, not an invalid-parameters one, when no rate can be worked
	 * out.
	 */
	DataRate getPeakDataRate(Array array, boolean is7MCompactEnabled)
			throws Phase1DataRateCalculator.UnableToDetermineInstantaneousDataRateException;

	StorageVolume getDataVolume(Array array) throws InvalidObsProgramParametersException;

	/**
	 * Time to settle on source etc.
	 */
	Time getOnSourceOverheadsTime(Boolean inPlace, Array array) throws InvalidObsProgramParametersException;

	Time getOnTheoreticalOnSourceTimeForArray(Array array) throws InvalidObsProgramParametersException;

	/**
	 * Boxed flags choose which arrays and compact configurations are included in the total.
	 */
	Time getTotalTimeForScienceGoal(Boolean useCommonCompactArrays, Boolean use12mConfigs, Boolean use7mConfigs,
			Boolean is7MCompactEnabled) throws ObservingTimeCalculator.UnableToCalculateTimeEstimateException;

	Time getTotalTimeForScienceGoal(Boolean useCommonCompactArrays)
			throws ObservingTimeCalculator.UnableToCalculateTimeEstimateException;

	/**
	 * The given time adjusted for full polarization.
	 */
	Time adjustForFullPolarization(Time timeNeeded);
}
