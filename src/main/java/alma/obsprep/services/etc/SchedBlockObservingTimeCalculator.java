package alma.obsprep.services.etc;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.services.calibration.CalType;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.ToBeSupportedException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.valuetypes.DataRate;
import alma.valuetypes.StorageVolume;
import alma.valuetypes.Time;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An OTC-like object that operates at the scheduling block level and can be
 * substituted for an OTC in methods that use OTCs.
 */
public class SchedBlockObservingTimeCalculator
implements ObservingTimeCalculatorInterface, Phase1DataRateCalculatorInterface {

    /**
     * The science goal
     */
    private final ScienceGoal scienceGoal;

    /**
     * Set once in the constructor and not reassigned afterwards.
     */
    private Collection<ScienceGoal> scienceGoalsWithClusters;

    /**
     * Hands out the field itself rather than a copy. The goals in it are the keys of otcMap, so
     * these objects, or equal ones, are what the per-cluster methods expect as sg.
     */
    public Collection<ScienceGoal> getScienceGoalsWithClusters() {
        return scienceGoalsWithClusters;
    }

    /**
     * The OTC map
     *
     * Key is the science goal including the job - since sources may be
     * clustered, there may be multiple jobs per science goal
     */
    private Map<ScienceGoal, ObservingTimeCalculator> otcMap =
            new HashMap<ScienceGoal, ObservingTimeCalculator>();

    /*
     * Builder.
     */
    public static class Builder {
        /**
         * The science goal
         */
        private ScienceGoal scienceGoal;


        /**
         * Null is rejected when the goal is set, not in build(), so a build() without this call is
         * caught only by the constructor's assert.
         */
        public Builder scienceGoal(ScienceGoal scienceGoal) {
            if (scienceGoal == null) {
                throw new NullPointerException(
                        "Illegal argument. The argument cannot be null: scienceGoal");
            }

            this.scienceGoal = scienceGoal;
            return this;
        }

        public SchedBlockObservingTimeCalculator build()
                throws InvalidObsProgramParametersException {
            // Cluster detection and OTC creation happen in the constructor, so build() does that
            // work and passes on any InvalidObsProgramParametersException it raises.
            return new SchedBlockObservingTimeCalculator(this);
        }
    }


    public SchedBlockObservingTimeCalculator(Builder builder) throws InvalidObsProgramParametersException {
        // Builder.scienceGoal rejects null, but calling build() without it still passes null here.
        // This assert catches that only when assertions are enabled.
        assert builder.scienceGoal != null;

        this.scienceGoal = builder.scienceGoal;

        // The detector splits the goal into one science goal per source cluster. Each of these
        // gets its own OTC below, and every cluster-wide method combines or picks from those OTCs.
        SourceClusterDetector sourceClusterDetector =
                new SourceClusterDetector(this.scienceGoal);

        // Expected to return at least one science goal
        this.scienceGoalsWithClusters =
                sourceClusterDetector.splitScienceGoalIntoSourceClusters();
        // This check runs only with assertions enabled. An empty result would otherwise leave
        // otcMap empty, so every aggregate would return the createTime value untouched and the
        // first-entry methods would throw.
        assert this.scienceGoalsWithClusters != null &&
                this.scienceGoalsWithClusters.size() > 0;

        // Create all of the lower level OTCs
        for (ScienceGoal currentScienceGoal : this.scienceGoalsWithClusters) {
            ObservingTimeCalculator currentObservingTimeCalculator =
                    new ObservingTimeCalculator(currentScienceGoal);
            // ScienceGoal is the HashMap key, so every lookup depends on its equals and hashCode.
            // If the detector returns two equal goals, the later OTC replaces the earlier one. The
            // map then has fewer entries than scienceGoalsWithClusters, and every aggregate counts
            // that cluster once.
            this.otcMap.put(currentScienceGoal, currentObservingTimeCalculator);
        }
        // The map can be smaller than scienceGoalsWithClusters when equal goals collapse onto one
        // key, but it is never empty if the collection was not.
        assert this.otcMap.size() > 0;
    }

    @Override
    public boolean isSBToBeExecutedUsingSessions() {
        // just use any value
        for (ScienceGoal someScienceGoal : this.otcMap.keySet()) {
            // Returns the value from whichever OTC the HashMap yields first, since its iteration
            // order is unspecified. The other clusters are never consulted, so a different value
            // held by another cluster is not seen.
            return this.otcMap.get(someScienceGoal).
                    isSBToBeExecutedUsingSessions();
        }

        // This line runs only when otcMap is empty, which the constructor asserts against. With
        // assertions disabled, an empty split from the detector ends up here.
        throw new IllegalArgumentException("Unable to find an OTC to use");
    }

    @Override
    public Time getOverheadTimes(Boolean inPlace,
            EnumSet<ObservingTimeCalculator.Overheads> overheadsPhase1, Array array,
            TargetParameters referenceTarget)
                    throws InvalidObsProgramParametersException {

        // Iterate through the clusters and combine the overheads
        Time totalTime = Time.createTime();
        assert this.otcMap != null;

        // The cluster-wide methods below share this shape: visit every OTC in HashMap order and
        // aggregate its result into a fresh total. An empty map yields the createTime value
        // unchanged.
        for (ScienceGoal s : this.otcMap.keySet()) {
            ObservingTimeCalculator otc = this.otcMap.get(s);
            assert otc != null;
            Time t = otc.getOverheadTimes(inPlace, overheadsPhase1, array,
                    referenceTarget);

            totalTime.aggregate(t);
        }
        return totalTime;
    }

    @Override
    public Time getRequestedTimeForAllConfigurations(Array arrayType,
            boolean is7MCompactEnabled) throws InvalidObsProgramParametersException {

        // Iterate through the clusters and combine the times
        Time totalTime = Time.createTime();
        assert this.otcMap != null;

        for (ScienceGoal s : this.otcMap.keySet()) {
            ObservingTimeCalculator otc = this.otcMap.get(s);
            assert otc != null;
            Time t = otc.getRequestedTimeForAllConfigurations(arrayType, true);
            totalTime.aggregate(t);
        }
        return totalTime;
    }

    @Override
    public Time getTimeForSecond12mCompactArray(Time exeTimeFirst12mCompactArr, boolean paiMode)
            throws InvalidObsProgramParametersException {

        // Iterate through the clusters and combine the times

        Time totalTime = Time.createTime();
        assert this.otcMap != null;

        for (ScienceGoal s : this.otcMap.keySet()) {
            ObservingTimeCalculator otc = this.otcMap.get(s);
            assert otc != null;
            Time t = otc.getTimeForSecond12mCompactArray(exeTimeFirst12mCompactArr,
                    paiMode);
            totalTime.aggregate(t);
        }
        return totalTime;
    }

    @Override
    public Time getTimeForSecond12mCompactArray(Time exeTimeFirst12mCompactArr,
            boolean useCommonCompactArrays, boolean is7MCompactEnabled) throws InvalidObsProgramParametersException {

        // Iterate through the clusters and combine the times

        Time totalTime = Time.createTime();
        assert this.otcMap != null;

        for (ScienceGoal s : this.otcMap.keySet()) {
            ObservingTimeCalculator otc = this.otcMap.get(s);
            assert otc != null;
            Time t = otc.getTimeForSecond12mCompactArray(exeTimeFirst12mCompactArr,
                    useCommonCompactArrays, is7MCompactEnabled);
            totalTime.aggregate(t);
        }
        return totalTime;
    }

    /**
     * Delegate the call to the OTC of the given science goal.
     * @return
     * @throws InvalidObsProgramParametersException
     */
    public Time getTotalArraySBScienceIntegrationTime(Boolean inPlace, ScienceGoal sg,
            Array etcArrayIn) throws InvalidObsProgramParametersException, UnknownEntityException {

        assert this.otcMap != null;

        // Get the one for the science goal
        ObservingTimeCalculator matchingOtc = this.otcMap.get(sg);
        // Unlike the per-cluster methods further down, an sg that is not a key is not reported
        // through IllegalArgumentException. It trips this assert, or, with assertions off, causes
        // a NullPointerException on the next call.
        assert matchingOtc != null;

        // Calculate the total time using this OTC
        return matchingOtc.getTotalArraySBScienceIntegrationTime(inPlace, etcArrayIn);
    }

    @Override
    public Time getOverheadTimeForCalObs() {

        // Iterate through the clusters and combine the overheads
        Time totalTime = Time.createTime();
        assert this.otcMap != null;

        // Every cluster's calibration overhead is included, so a goal split into several clusters
        // carries the overhead of each one.
        for (ScienceGoal s : this.otcMap.keySet()) {
            ObservingTimeCalculator otc = this.otcMap.get(s);
            assert otc != null;
            Time t = otc.getOverheadTimeForCalObs();

            totalTime.aggregate(t);
        }
        return totalTime;
    }

    @Override
    public Time getTotalOnSourceTime(Array etcArray, boolean is7MCompactEnabled)
            throws InvalidObsProgramParametersException {

        // Iterate through the clusters and combine the times
        Time totalTime = Time.createTime();
        assert this.otcMap != null;

        for (ScienceGoal s : this.otcMap.keySet()) {
            ObservingTimeCalculator otc = this.otcMap.get(s);
            assert otc != null;
            Time t = otc.getTotalOnSourceTime(etcArray, is7MCompactEnabled);

            totalTime.aggregate(t);
        }
        return totalTime;
    }

    @Override
    public Time getTotalRequestedTime(Array etcArray)
            throws InvalidObsProgramParametersException {

        // Iterate through the clusters and combine the times
        Time totalTime = Time.createTime();
        assert this.otcMap != null;

        for (ScienceGoal s : this.otcMap.keySet()) {
            ObservingTimeCalculator otc = this.otcMap.get(s);
            assert otc != null;
            Time t = otc.getTotalRequestedTime(etcArray);

            totalTime.aggregate(t);
        }
        return totalTime;
    }

    /**
     * Return the total requested time for a particular array for the given cluster
     * @param etcArray
     * @return
     * @throws InvalidObsProgramParametersException
     */
    public Time getTotalRequestedTime(Array etcArray, boolean useCommonCompactArrays, boolean is7MCompactEnabled,
            ScienceGoal sgCluster)
            throws InvalidObsProgramParametersException {

        if (sgCluster == null)   {
            throw new NullPointerException(
                    "Illegal argument - the argument sgCluster cannot be null");
        }

        // Only the cluster matching sgCluster is considered
        Time totalTime = Time.createTime();

        assert this.otcMap != null;

        // If a match for a specified sg cluster is not found throw an ex.
        if (this.otcMap.containsKey(sgCluster) == false) {
            throw new IllegalArgumentException("Clustered science goal not found");
        }
        ObservingTimeCalculator otc = this.otcMap.get(sgCluster);
        assert otc != null;
        // Only retunings etc on the source matching the sgCluster will be considered
        Time t = otc.getTotalRequestedTime(etcArray, useCommonCompactArrays, is7MCompactEnabled, true);
        totalTime.aggregate(t);

        return totalTime;
    }

    /**
     * Get the time for the calibration activities considering it is a cluster.
     *
     * @param useCommonCompactArraysIn
     * @param etcArrayIn
     * @param mainTarget
     * @param is7MCompactEnabled
     * @return The calibration time combined over all clusters.
     *
     * We also have to handle the case where a science goal cannot be
     * defined a cluster was found. In this case we would just have a single OTC
     */
    @Override
    public Time getCalibrationExecutionTimeStats(Boolean useCommonCompactArraysIn,
            Array etcArrayIn, TargetParameters mainTarget,
            boolean is7MCompactEnabled, SBRetriever sbRetriever) throws InvalidObsProgramParametersException, SourceNeverVisibleException  {

        // Iterate through the clusters and combine the times
        Time totalTime = Time.createTime();
        assert this.otcMap != null;

        for (ScienceGoal s : this.otcMap.keySet()) {
            ObservingTimeCalculator otc = this.otcMap.get(s);
            assert otc != null;

            // Each OTC is given its own getSBsViaSBGeneration as the SB source, so each cluster's
            // calibration time is worked out from the SBs of that cluster's OTC.
            Time t = otc.getCalibrationExecutionTimeStats(useCommonCompactArraysIn,
                    etcArrayIn, mainTarget, is7MCompactEnabled, otc::getSBsViaSBGeneration);

            totalTime.aggregate(t);
        }

        return totalTime;
    }

    /**
     * Get the peak data rate for a cluster. If there is only one then it still uses the same
     * call as it would if there were multiple.
     * @param etcArrayIn The array
     * @return The peak data rate
     * @throws UnableToDetermineInstantaneousDataRateException  If the data rate cannot be determined
     */
    @Override
    public DataRate getPeakDataRate(Array etcArrayIn, boolean is7MCompactEnabled)
            throws Phase1DataRateCalculator.UnableToDetermineInstantaneousDataRateException  {

        // Iterate through the clusters and combine the data rates
        DataRate totalRate = DataRate.createDataRate();
        assert this.otcMap != null;

        // Each cluster's peak rate is aggregated into one total, so a goal split into several
        // clusters reports the combined rate of all of them.
        for (ScienceGoal s : this.otcMap.keySet()) {
            ObservingTimeCalculator otc = this.otcMap.get(s);
            assert otc != null;
            DataRate currentRate = otc.getPeakDataRate(etcArrayIn, is7MCompactEnabled);
            totalRate.aggregate(currentRate);
        }

        return totalRate;
    }

    /**
     * Calculate the data for the cluster.
     * @param array The array
     * @return The storage volume used
     * @throws  InvalidObsProgramParametersException Invalid parameters
     */
    @Override
    public StorageVolume getDataVolume(Array array)
            throws InvalidObsProgramParametersException {
        // Iterate through the clusters and combine the volumes
        StorageVolume totalStorageVolume = StorageVolume.createStorageVolume();
        assert this.otcMap != null;

        for (ScienceGoal s : this.otcMap.keySet()) {
            ObservingTimeCalculator otc = this.otcMap.get(s);
            assert otc != null;
            StorageVolume currentStorageVolume = otc.getDataVolume(array);
            totalStorageVolume.aggregate(currentStorageVolume);
        }
        return totalStorageVolume;
    }

    /**
     * Get the time to settle on source etc for array
     * @param inPlace
     * @param etcArray
     * @return
     * @throws InvalidObsProgramParametersException
     */
    @Override
    public Time getOnSourceOverheadsTime(Boolean inPlace, Array etcArray) throws InvalidObsProgramParametersException {

        // Iterate through the clusters and combine the overheads
        Time totalOnSourceDeterminedOverheadsTime = Time.createTime();
        assert this.otcMap != null;

        // Settling overheads are aggregated per cluster, so the total grows with the number of
        // clusters even when each cluster's share is the same.
        for (ScienceGoal s : this.otcMap.keySet()) {
            ObservingTimeCalculator otc = this.otcMap.get(s);
            assert otc != null;
            Time currentOnSourceDeterminedOverheadsTime =
                    otc.getOnSourceOverheadsTime(inPlace, etcArray);
            totalOnSourceDeterminedOverheadsTime.
                            aggregate(currentOnSourceDeterminedOverheadsTime);
        }
        return totalOnSourceDeterminedOverheadsTime;
    }

    /**
     * Get the on source time required for the array
     * @return
     * @throws InvalidObsProgramParametersException
     */
    @Override
    public Time getOnTheoreticalOnSourceTimeForArray(
            Array for12MArrayConfiguration) throws InvalidObsProgramParametersException {

        // Iterate through the clusters and combine the times
        Time totalTimeNeededFor12mCompactConfig = Time.createTime();
        assert this.otcMap != null;

        // Every cluster's theoretical on-source time for the given array goes into the single
        // total returned.
        for (ScienceGoal s : this.otcMap.keySet()) {
            ObservingTimeCalculator otc = this.otcMap.get(s);
            assert otc != null;
            Time currentTimeNeededFor12mCompactConfig =
                    otc.getOnTheoreticalOnSourceTimeForArray(for12MArrayConfiguration);
            totalTimeNeededFor12mCompactConfig.
                            aggregate(currentTimeNeededFor12mCompactConfig);
        }
        return totalTimeNeededFor12mCompactConfig;
    }

    /**
     * Delegate the call to the OTC of the given science goal for the 12 m array.
     * @return
     * @throws InvalidObsProgramParametersException
     */
    public Time getTotal12mExtendedArraySBScienceIntegrationTime(Boolean inPlace, ScienceGoal sg)
            throws InvalidObsProgramParametersException, UnknownEntityException {

        // Calculate the 12 m execute block time using the OTC of the science goal
        return this.getTotalArraySBScienceIntegrationTime(inPlace, sg, Array.ARRAY_12M);
    }

    /**
     * Return the time required for a science goal considering the cluster detection
     * @return
     * @throws UnableToCalculateTimeEstimateException
     */
    @Override
    public Time getTotalTimeForScienceGoal(Boolean useCommonCompactArrays,
            Boolean use12mConfigs, Boolean use7mConfigs, Boolean is7MCompactEnabled)
                    throws ObservingTimeCalculator.UnableToCalculateTimeEstimateException {


        Time totalTime = Time.createTime();

        // Get the aggregate time for the entire science goal
        assert this.otcMap != null;

        // A goal split into several clusters reports the aggregate of the full science goal time
        // of every cluster, each computed by its own OTC with the same flags.
        for (ScienceGoal s : this.otcMap.keySet()) {
            ObservingTimeCalculator otc = this.otcMap.get(s);
            assert otc != null;
            Time currentTimeForScienceGoal = otc.getTotalTimeForScienceGoal(useCommonCompactArrays, use12mConfigs,
                    use7mConfigs, is7MCompactEnabled);
            totalTime.aggregate(currentTimeForScienceGoal);
        }

        return totalTime;
    }

    /**
     * Return the time required for a science goal considering the cluster detection.
     * @param useCommonCompactArrays
     * @return
     * @throws UnableToCalculateTimeEstimateException
     */
    @Override
    public Time getTotalTimeForScienceGoal(Boolean useCommonCompactArrays)
            throws ObservingTimeCalculator.UnableToCalculateTimeEstimateException {

        // Its not in the scope of this call to consider 7 m configs
        return this.getTotalTimeForScienceGoal(useCommonCompactArrays,
                Boolean.valueOf(true), Boolean.valueOf(false), Boolean.valueOf(true));
    }

    /**
     * Return the total time for the science goal cluster object.
     * @return
     * @throws UnableToCalculateTimeEstimateException
     */
    public Time getTotalTimeForScienceGoal(ScienceGoal sg,
            Boolean useCommonCompactArrays, Boolean use12mConfigs,
            Boolean use7mConfigs, Boolean is7MCompactEnabled)
                    throws ObservingTimeCalculator.UnableToCalculateTimeEstimateException {

        // The null check comes before the lookup because HashMap accepts a null key. Without it, a
        // null sg would be reported as not found through IllegalArgumentException instead of as a
        // NullPointerException. Every per-cluster method below repeats this pattern.
        if (sg == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: sg");
        }

        // Get the map entry to delegate to
        if (this.otcMap.containsKey(sg) == false) {
            throw new IllegalArgumentException(
                    "Unable to find an associated OTC for the science goal specified");
        }
        ObservingTimeCalculator otc = this.otcMap.get(sg);

        Time time = otc.getTotalTimeForScienceGoal(useCommonCompactArrays, use12mConfigs, use7mConfigs, is7MCompactEnabled);

        return time;
    }

    /**
     * Return the total time for the science goal cluster object.
     * @param useCommonCompactArrays
     * @return
     * @throws UnableToCalculateTimeEstimateException
     */
    public Time getTotalTimeForScienceGoal(ScienceGoal sg,
            Boolean useCommonCompactArrays) throws ObservingTimeCalculator.UnableToCalculateTimeEstimateException {

        if (sg == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: sg");
        }

        // Get the map entry to delegate to
        if (this.otcMap.containsKey(sg) == false) {
            throw new IllegalArgumentException(
                    "Unable to find an associated OTC for the science goal specified");
        }

        ObservingTimeCalculator otc = this.otcMap.get(sg);

        Time time = otc.getTotalTimeForScienceGoal(useCommonCompactArrays);

        return time;
    }

    /**
     * Get the calibration time for the science goal cluster object.
     * @param sg The science goal where the cluster of interest is
     * @param etcArrayIn
     * @param mainTarget
     * @param is7MCompactEnabled
     * @param useCommonCompactArraysIn
     * @return
     * @throws InvalidObsProgramParametersException
     */
    public Time getCalibrationExecutionTimeStats(ScienceGoal sg, Boolean useCommonCompactArraysIn,
            Array etcArrayIn, TargetParameters mainTarget,
            boolean is7MCompactEnabled
            )
                    throws InvalidObsProgramParametersException, SourceNeverVisibleException {

        if (sg == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: sg");
        }

        if (this.otcMap.containsKey(sg) == false) {
            throw new IllegalArgumentException(
                    "Unable to find an associated OTC for the science goal specified");
        }
        ObservingTimeCalculator otc = this.otcMap.get(sg);

        // As in the cluster-wide overload, the OTC's own getSBsViaSBGeneration supplies the SBs
        // for this cluster.
        return otc.getCalibrationExecutionTimeStats(useCommonCompactArraysIn, etcArrayIn, mainTarget, is7MCompactEnabled,
                otc::getSBsViaSBGeneration);
    }

    public StorageVolume getDataVolume(ScienceGoal sg, Array etcArrayIn)
            throws InvalidObsProgramParametersException, ToBeSupportedException  {

        if (sg == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: sg");
        }

        if (this.otcMap.containsKey(sg) == false) {
            throw new IllegalArgumentException(
                    "Unable to find an associated OTC for the science goal specified");
        }
        ObservingTimeCalculator otc = this.otcMap.get(sg);

        return otc.getDataVolume(etcArrayIn);
    }

    /**
     * Return the on source overhead time for the science goal cluster object.
     * @param sg
     * @param inPlace
     * @param etcArrayIn
     * @return
     * @throws InvalidObsProgramParametersException
     */
    public Time getOnSourceOverheadsTime(ScienceGoal sg, Boolean inPlace, Array etcArrayIn)
            throws InvalidObsProgramParametersException {

        if (sg == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: sg");
        }

        if (this.otcMap.containsKey(sg) == false) {
            throw new IllegalArgumentException(
                    "Unable to find an associated OTC for the science goal specified");
        }
        ObservingTimeCalculator otc = this.otcMap.get(sg);

        return otc.getOnSourceOverheadsTime(inPlace, etcArrayIn);
    }

    /**
     * Return the on source time required for the science goal cluster object.
     * @param sg
     * @return
     * @throws InvalidObsProgramParametersException
     */
    public Time getOnSourceTimeFor12mExtendedConfiguration(ScienceGoal sg)
            throws InvalidObsProgramParametersException {

        if (sg == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: sg");
        }

        if (this.otcMap.containsKey(sg) == false) {
            throw new IllegalArgumentException(
                    "Unable to find an associated OTC for the science goal specified");
        }
        // As with the other per-cluster methods, only this cluster's OTC is asked, so other
        // clusters in the same science goal do not contribute.
        ObservingTimeCalculator otc = this.otcMap.get(sg);

        // This is for 12M
        return otc.getOnTheoreticalOnSourceTimeForArray(Array.ARRAY_12M);
    }

    /**
     * Return the overhead time for the calibration observations for the
     * science goal cluster object.
     * @param sg
     * @return
     */
    public Time getOverheadTimeForCalObs(ScienceGoal sg)
            {

        if (sg == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: sg");
        }

        if (this.otcMap.containsKey(sg) == false) {
            throw new IllegalArgumentException(
                    "Unable to find an associated OTC for the science goal specified");
        }
        ObservingTimeCalculator otc = this.otcMap.get(sg);

        return otc.getOverheadTimeForCalObs();
    }

    /**
     * Return the overhead times details.
     * @param sg
     * @param inPlace
     * @param overheads
     * @param etcArray
     * @param referenceTarget
     * @return
     * @throws InvalidObsProgramParametersException
     */
    public Time getOverheadTimes(ScienceGoal sg, Boolean inPlace,
            EnumSet<ObservingTimeCalculator.Overheads> overheads, Array etcArray, TargetParameters referenceTarget)
                    throws InvalidObsProgramParametersException  {

        if (sg == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: sg");
        }

        if (this.otcMap.containsKey(sg) == false) {
            throw new IllegalArgumentException(
                    "Unable to find an associated OTC for the science goal specified");
        }
        ObservingTimeCalculator otc = this.otcMap.get(sg);

        return otc.getOverheadTimes(inPlace, overheads, etcArray, referenceTarget);
    }

    /**
     * Return the time needed for the science goal cluster object.
     * @param sg
     * @param etcArrayIn
     * @return
     * @throws InvalidObsProgramParametersException
     */
    public Time getRequestedTimeForAllConfigurations(ScienceGoal sg, Array etcArrayIn)
            throws InvalidObsProgramParametersException  {

        if (sg == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: sg");
        }

        if (this.otcMap.containsKey(sg) == false) {
            throw new IllegalArgumentException(
                    "Unable to find an associated OTC for the science goal specified");
        }
        ObservingTimeCalculator otc = this.otcMap.get(sg);

        // Always inflate ACA time
        return otc.getRequestedTimeForAllConfigurations(etcArrayIn, true);
    }

    /**
     * Return the time needed for the science goal cluster object.
     * @param sg
     * @param exeTimeFirst12mCompactArr
     * @param paiMode
     * @return
     * @throws InvalidObsProgramParametersException
     */
    public Time getTimeForSecond12mCompactArray(ScienceGoal sg, Time exeTimeFirst12mCompactArr,
            boolean paiMode) throws InvalidObsProgramParametersException  {

        if (sg == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: sg");
        }

        if (this.otcMap.containsKey(sg) == false) {
            throw new IllegalArgumentException(
                    "Unable to find an associated OTC for the science goal specified");
        }
        ObservingTimeCalculator otc = this.otcMap.get(sg);

        // This is for 12M
        return otc.getTimeForSecond12mCompactArray(exeTimeFirst12mCompactArr, paiMode);
    }

    /**
     * Return the time needed for the science goal cluster object.
     * @param sg
     * @param is7MCompactEnabled
     * @return
     * @throws InvalidObsProgramParametersException
     */
    public Time getTimeForSecond12mCompactArray(ScienceGoal sg, Time exeTimeFirst12mCompactArr,
            boolean paiMode, boolean is7MCompactEnabled) throws InvalidObsProgramParametersException  {

        if (sg == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: sg");
        }

        if (this.otcMap.containsKey(sg) == false) {
            throw new IllegalArgumentException(
                    "Unable to find an associated OTC for the science goal specified");
        }
        ObservingTimeCalculator otc = this.otcMap.get(sg);

        // This is for 12M
        return otc.getTimeForSecond12mCompactArray(exeTimeFirst12mCompactArr, paiMode, is7MCompactEnabled);
    }

    /**
     * Returns the calibration summary of this cluster's OTC alone, as the OTC hands it back.
     * Summaries of the other clusters are not merged in.
     */
    public Map<CalType, ObservingTimeCalculator.TimeSummary> getTimeSummary(ScienceGoal sg) {


        if (sg == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: sg");
        }

        // Get the OTC to do the calculation
        if (this.otcMap.containsKey(sg) == false) {
            throw new IllegalArgumentException(
                    "Unable to find an associated OTC for the science goal specified");
        }

        ObservingTimeCalculator otc = this.otcMap.get(sg);

        // Use the map to contain the time summary.
        return otc.getCalibrationTimeSummary();
    }

    /**
     * Return the science integration time for the array.
     * @param sg
     * @return
     * @throws InvalidObsProgramParametersException
     * @throws UnknownEntityException
     */
    public Time getTotalArraySBScienceIntegrationTime(ScienceGoal sg, Boolean inPlace, Array etcArrayIn)
            throws InvalidObsProgramParametersException, UnknownEntityException  {


        if (sg == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: sg");
        }

        // Get the OTC to do the calculation
        if (this.otcMap.containsKey(sg) == false) {
            throw new IllegalArgumentException(
                    "Unable to find an associated OTC for the science goal specified");
        }

        ObservingTimeCalculator otc = this.otcMap.get(sg);

        return otc.getTotalArraySBScienceIntegrationTime(inPlace, etcArrayIn);

    }

    public Time getTotalOnSourceTime(ScienceGoal sg, Array etcArray, boolean is7MCompactEnabled)
            throws InvalidObsProgramParametersException {

        if (sg == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: sg");
        }

        if (this.otcMap.containsKey(sg) == false) {
            throw new IllegalArgumentException(
                    "Unable to find an associated OTC for the science goal specified");
        }
        ObservingTimeCalculator otc = this.otcMap.get(sg);
        return otc.getTotalOnSourceTime(etcArray, is7MCompactEnabled);

    }

    public Time getTotalRequestedTime(ScienceGoal sg, Array etcArray)
            throws InvalidObsProgramParametersException {

        if (sg == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: sg");
        }

        if (this.otcMap.containsKey(sg) == false) {
            throw new IllegalArgumentException(
                    "Unable to find an associated OTC for the science goal specified");
        }
        ObservingTimeCalculator otc = this.otcMap.get(sg);
        return otc.getTotalRequestedTime(etcArray);
    }

    /**
     * Return the total requested time for the science goal cluster object.
     * @param sg
     * @param etcArray
     * @param useCommonCompactArrays
     * @param is7MCompactEnabled
     * @return
     * @throws InvalidObsProgramParametersException
     */
    public Time getTotalRequestedTime(ScienceGoal sg, Array etcArray,
            boolean useCommonCompactArrays, boolean is7MCompactEnabled)
                    throws InvalidObsProgramParametersException {

        if (sg == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: sg");
        }

        if (this.otcMap.containsKey(sg) == false) {
            throw new IllegalArgumentException(
                    "Unable to find an associated OTC for the science goal specified");
        }
        ObservingTimeCalculator otc = this.otcMap.get(sg);
        // The same fixed true as the cluster overload above, so retunings are considered only for
        // the source of this cluster.
        return otc.getTotalRequestedTime(etcArray, useCommonCompactArrays, is7MCompactEnabled, true);
    }

    /**
     * Get the single point on source time for the science goal cluster object.
     * @param etcArrayIn The array for the time calculation.
     * @param mainTarget The target for the time calculation
     * @param is7MCompactEnabled Whether to use the 7m compact.
     * @throws InvalidObsProgramParametersException Thrown if there was a problem.
     * @return The single point on source time
     * @throws SourceNeverVisibleException Thrown if the source is never visible in the observing period
     * @throws InvalidFrequencyException If the freq spec is not valid
     */
    public Time singlePointOnSourceTime(ScienceGoal sg, Array etcArrayIn, TargetParameters mainTarget, boolean is7MCompactEnabled)
            throws InvalidFrequencyException, SourceNeverVisibleException, InvalidObsProgramParametersException {

        if (sg == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: sg");
        }

        if (this.otcMap.containsKey(sg) == false) {
            throw new IllegalArgumentException(
                    "Unable to find an associated OTC for the science goal specified");
        }
        ObservingTimeCalculator otc = this.otcMap.get(sg);
        return otc.singlePointOnSourceTime(etcArrayIn, mainTarget, is7MCompactEnabled);
    }

    /**
     * Get the single point on source time for the science goal cluster object.
     * @param mainTarget The target for the time calculation
     * @throws UnknownEntityException Thrown if a SB for the etc is not found.
     * @throws InvalidObsProgramParametersException Thrown if there was a problem.
     * @return Time estimation
     */
    public Time singlePointOnSourceTimeFromSB(ScienceGoal sg, TargetParameters mainTarget, Array etcArrayIn)
            throws  InvalidObsProgramParametersException, UnknownEntityException {

        if (sg == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: sg");
        }

        if (this.otcMap.containsKey(sg) == false) {
            throw new IllegalArgumentException(
                    "Unable to find an associated OTC for the science goal specified");
        }
        ObservingTimeCalculator otc = this.otcMap.get(sg);

        return otc.singlePointOnSourceTimeFromSB(mainTarget, etcArrayIn);
    }

    /**
     * Adjust a time for full pol (reporting of total sim time needed).
     */
    @Override
    public Time adjustForFullPolarization(Time timeNeeded)  {
        // Use the first OTC found
        for (ScienceGoal s : this.otcMap.keySet()) {
            // Follows the same first-entry rule as isSBToBeExecutedUsingSessions. The adjustment
            // comes from one cluster's OTC, chosen by HashMap order, and is not a combination over
            // all clusters.
            ObservingTimeCalculator otc = this.otcMap.get(s);

            return otc.adjustForFullPolarization(timeNeeded);
        }

        // This line runs only when otcMap is empty.
        throw new IllegalArgumentException("Unable to find an OTC to use");
    }

    /**
     * Get the SB execution count for a science goal cluster object for
     * a particular array.
     * @param etcArrayIn The array for the time calculation.
     * @param sg The science goal where the cluster of interest is
     * @throws InvalidObsProgramParametersException Thrown if there was a problem.
     * @return The SB execution count
     * @throws UnknownEntityException Thrown if a SB for the etc is not found.
     */
    public int getSBExecutionCount(ScienceGoal sg, Array etcArrayIn)
            throws InvalidObsProgramParametersException, UnknownEntityException  {

        if (sg == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: sg");
        }

        if (this.otcMap.containsKey(sg) == false) {
            throw new IllegalArgumentException(
                    "Unable to find an associated OTC for the science goal specified");
        }
        ObservingTimeCalculator otc = this.otcMap.get(sg);

        return otc.getSBExecutionCount(etcArrayIn);
    }

    /**
     * Return the water vapor content.
     * @param sg The science goal where the cluster of interest is
     * @throws InvalidObsProgramParametersException
     * @throws UnknownEntityException
     */
    public int getWaterVapourContentUsed(ScienceGoal sg)
            throws InvalidObsProgramParametersException, UnknownEntityException  {

        if (sg == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: sg");
        }

        if (this.otcMap.containsKey(sg) == false) {
            throw new IllegalArgumentException(
                    "Unable to find an associated OTC for the science goal specified");
        }
        ObservingTimeCalculator otc = this.otcMap.get(sg);
        return otc.getWaterVapourContentUsed();
    }

    /**
     * Return the number of retunings
     * @param sg The science goal where the cluster of interest is
     * @throws InvalidObsProgramParametersException
     * @throws UnknownEntityException
     */
    public int getNumRetunings(ScienceGoal sg)
            throws InvalidObsProgramParametersException, UnknownEntityException  {

        if (sg == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: sg");
        }

        if (this.otcMap.containsKey(sg) == false) {
            throw new IllegalArgumentException(
                    "Unable to find an associated OTC for the science goal specified");
        }
        ObservingTimeCalculator otc = this.otcMap.get(sg);

        return otc.getNumRetunings();
    }


    /**
     * Get the instantaneous data rates based on the spectral spec calculation.
     * @param etcArrayIn The array to use for the values.
     * @return The instantaneous data rates based on the spectral spec calculation.
     *         @throws UnableToDetermineInstantaneousDataRateException If there was a problem calculating this.
     */
    @Override
    public List<DataRate> getInstantaneousSpectralSpecBasedDataRates(
            RequestedArray etcArrayIn)
                    throws Phase1DataRateCalculator.UnableToDetermineInstantaneousDataRateException {
        throw new UnsupportedOperationException();
    }

    /**
     * Gets the instantaneous base band based data rates.
     * @param etcArrayIn The array that is being used.
     * @return The instantaneous data rates per spectral spec.
     *         @throws UnableToDetermineInstantaneousDataRateException If there was a problem calculating this.
     */
    @Override
    public List<Phase1DataRateCalculator.SpectralSpecDataRate> getInstantaneousBaseBandBasedDataRates(
            RequestedArray etcArrayIn)
                    throws Phase1DataRateCalculator.UnableToDetermineInstantaneousDataRateException {
        throw new UnsupportedOperationException();
    }

    /**
     * Get the average data rate for this OT program.
     * @param etcArrayIn Used for the SB level start and end dates
     * @return The calculated average data rate
     * @throws UnableToDetermineInstantaneousDataRateException If the data rate could not be determined.
     */
    @Override
    public DataRate getAverageDataRate(Array etcArrayIn)
            throws Phase1DataRateCalculator.UnableToDetermineInstantaneousDataRateException {
        throw new UnsupportedOperationException();
    }


    /**
     * Return the number of antenna configurations
     * @param requestedArray The array
     * @return The number of antenna configurations
     * @throws InvalidObsProgramParametersException
     */
    public int getNumberOfAntennaConfigurations(ScienceGoal sgForCluster, RequestedArray requestedArray)
            throws InvalidObsProgramParametersException {


        // A null goal is rejected before containsKey for the same reason as in the other
        // per-cluster methods, since HashMap would accept it as a key.
        if (sgForCluster == null) {
            throw new NullPointerException(
                    "Illegal argument - the argument scienceGoalForCluster cannot be null");
        }

        if (this.otcMap.containsKey(sgForCluster) == false) {
            throw new IllegalArgumentException(
                    "Science goal not found in map");
        }
        ObservingTimeCalculator otc = this.otcMap.get(sgForCluster);
        return otc.getNumberOfAntennaConfigurations(requestedArray);
    }

    @Override
    public Time getTotalRequestedTime(Array lastArrayConfig, Boolean useCommonCompactArrays, Boolean is7MCompactEnabled,
            Boolean considerRetuningsWhenCluster) throws InvalidObsProgramParametersException {

        // Unlike the other aggregating methods, there is no assert here. Values in otcMap are
        // never null, because the constructor stores only newly created OTCs.
        Time totalTime = Time.createTime();

        // For each cluster aggregate the values together.
        for (ScienceGoal s : this.otcMap.keySet()) {
            ObservingTimeCalculator otc = this.otcMap.get(s);

            // The caller's considerRetuningsWhenCluster is passed unchanged to every OTC, so it
            // applies to all clusters alike.
            Time totalTimeSG = otc.getTotalRequestedTime(lastArrayConfig, useCommonCompactArrays,
                    is7MCompactEnabled, considerRetuningsWhenCluster);

            totalTime.aggregate(totalTimeSG);
        }

        return totalTime;
    }
}
