package alma.obsprep.services.experts;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.observatorycharacteristics.site.SiteCharacteristics;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.enumerations.Telescope;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.Range;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.etc.SourceNeverVisibleException;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.SchedBlockWorker;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SBGenerationSchema;
import alma.obsprep.util.MinimumBoundingRectangle;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.IntTimeSource;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;

import com.google.common.collect.Sets;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.apache.commons.jcs.JCS;
import org.apache.commons.jcs.access.CacheAccess;

/**
 * Class contains a set of methods for generating actual SBs.
 * The values may be used by SG or generator classes.
 */
public class SchedBlockExpert {
    private static CacheAccess<Integer, Rectangle> boundingRectangleCache = JCS.getInstance("boundingRectangleCache");

    private ScienceGoal scienceGoal;
    private ObservingTimeCalculator timeCalculator;
    /**
     * Groups two points and the distance between them.
     */
    public static class Line {

        private double length;
        private Point2D.Double p1;
        private Point2D.Double p2;
        //--------------------------------------------------------------------------------------------------------------
        // Methods
        //--------------------------------------------------------------------------------------------------------------

        /**
         *
         * @param length <TT>double</TT> distance between the points
         * @param p1 first point
         * @param p2 second point
         */
        public Line(final double length, final Point2D.Double p1, final Point2D.Double p2) {
            this.length = length;
            this.p1 = p1;
            this.p2 = p2;
        }

        /**
         * 
         * @return double the length of the line
         */
        final double getLength() {
            return this.length;
        }

        /**
         * 
         * @param length <TT>double</TT>
         * @throws IllegalArgumentException when <TT>length</TT> is less than zero.
         */
        final void setLength(final double length) {
            // Only the setter rejects negative lengths; the constructor stores any value.
            if (length < 0.0) {
                throw new IllegalArgumentException("Illegal argument: length (" + length + ") " + "did not pass the test: " + "length"  +  " < " + "0" );
            }
            this.length = length;
        }

        /**
         * Calculates the central point between the two coordinates.
         * @return <TT>SkyCoordinates</TT>.The central point.
         * @throws NullPointerException when either <TT>p1</TT>, <TT>p2</TT> are null.
         */
        final SkyCoordinates getRectangleCentre() {
            if (this.p1 == null) {
                throw new NullPointerException("Illegal argument. The argument cannot be null: p1");
            }
            if (this.p2 == null) {
                throw new NullPointerException("Illegal argument. The argument cannot be null: p2");
            }
            final SkyCoordinates ret = SkyCoordinates.createOffsetCoordinates();
            // determine the central point of the line
            final double midX = (this.p1.getX() + this.p2.getX()) / 2.0;
            final double midY = (this.p1.getY() + this.p2.getY()) / 2.0;
            // The midpoint is an offset in arcsec. For example, (0,0) and (10,20) give longitude
            // 5" and latitude 10".
            ret.setSystem(SkyCoordinates.SYSTEM_ICRS);
            ret.setLatitude(Latitude.createLatitude(midY, Latitude.UNIT_ARCSEC));
            ret.setLongitude(Longitude.createLongitude(midX, Latitude.UNIT_ARCSEC));
            return ret;
        }

        /**
         *
         * @return <TT>double</TT> Angle of line (in degrees) from the horizontal, between 0 and 90,
         * negative when the slope of the line is negative.
         */
        final double getAngleOfLine() {
            double hypo;
            double angle;

            if (this.p1 == null) {
                throw new NullPointerException("Illegal argument. The argument cannot be null: p1");
            }
            if (this.p2 == null) {
                throw new NullPointerException("Illegal argument. The argument cannot be null: p2");
            }
            // A zero-length line (a single pointing) has no direction, so an angle of 0 is
            // returned before any division.
            if (this.length ==  0.0) {
                return 0.0;
            }

            hypo = this.length;

            // Example: from (0,0) to (10,10) with length 14.142, asin(10 / 14.142) gives 45°. The
            // slope of 1 is positive, so the sign is kept. From (0,0) to (10,-10) the slope is -1
            // and the result is -45°. The length must be at least |dy|, otherwise asin yields NaN.
            angle = Math.toDegrees(Math.asin(Math.abs((Math.abs(this.p1.getY() - this.p2.getY())) / hypo)));

            if ((this.p1.getY() - this.p2.getY()) / (this.p1.getX() - this.p2.getX()) < 0) {
                angle = angle * (-1);
            }
            Log.logger(Line.class).fine("Angle of the line degrees : " + angle);

            return angle;
        }

        final double getSlope() {
            Log.logger(Line.class).fine ("p2: " + p2);
            Log.logger(Line.class).fine ("p1: " + p1);
            // With equal x values, the double division gives an infinite slope, or NaN when both
            // differences are zero.
            return (p1.getY() - p2.getY()) / (p1.getX() - p2.getX());
        }

    }
    
    /**
     * Thrown when a 12m compact configuration is recommended but could not be determined;
     * determining it is generally "best-effort".
     */
    public static class UnableToDetermine12mCompactConfiguration extends Exception {
        
    }

    /**
     * Helper class, this class allows clients to get both the 12m configuration (extended or compact) and
     * also determine whether both extended and compact configurations are recommended for observing.
     */
    public static class RequiredConfigurations {
        boolean twelveMCompactConfigurationRecommended = false;

        private Configuration best12mExtConfig = null;

        private Configuration twelveMetreCompactConfig = null;

        public RequiredConfigurations(final Configuration best12mExtConfig, final Configuration twelveMetreCompactConfig) {
            this.best12mExtConfig = best12mExtConfig;
            this.twelveMetreCompactConfig = twelveMetreCompactConfig;
        }

        public RequiredConfigurations() {
        }

        // Has a 12-m compact configuration been determined?
        public boolean has12mCompactConfiguration() {
            // This lets callers test for a compact configuration without the exception from
            // getTwelveMetreCompactConfig.
            return this.twelveMetreCompactConfig != null;
        }


        public final Configuration getBest12mExtConfig() {
            return this.best12mExtConfig;
        }

        public final Configuration getTwelveMetreCompactConfig() throws UnableToDetermine12mCompactConfiguration {
            // A compact configuration that is recommended but null is reported as an exception.
            // When it is not recommended, null is returned as is.
            if (this.twelveMCompactConfigurationRecommended && this.twelveMetreCompactConfig == null) {
                throw new UnableToDetermine12mCompactConfiguration();
            }
            return this.twelveMetreCompactConfig;
        }

        public final void setBest12mExtConfig(final Configuration best12mExtConfig) {
            this.best12mExtConfig = best12mExtConfig;
        }

        public final void setTwelveMetreCompactConfig(final Configuration twelveMetreCompactConfig) {
            this.twelveMetreCompactConfig = twelveMetreCompactConfig;
        }

        public final boolean is12mCompactConfigurationRecommended() {
            return this.twelveMCompactConfigurationRecommended;
        }

        public final void set12mCompactConfigurationRecommended(final boolean twelveMCompactConfigurationRecommended) {
            this.twelveMCompactConfigurationRecommended = twelveMCompactConfigurationRecommended;
        }
    }

    /**
     * Define nominal times (in terms of science time) for SB calculations.
     * These values point to the policies class.
     */
    public static final Time NOMINAL_SB_LENGTH  =  AlmaPolicies.getInstance().getNominalSbLength();
    /**
     * These values are read from the policies once, when the class loads.
     */
    public static final double NOMINAL_TOTAL_TO_SCIENCE_RATIO = AlmaPolicies.getInstance().getNominalTotalToScienceRatio();
    public static final double NOMINAL_TOTAL_TO_WALSH_RATIO = AlmaPolicies.getInstance().getNominalTotalToWalshScienceRatio();
    public static final double NOMINAL_TOTAL_TO_SCIENCE_MULTIPLE_TUNINGS_RATIO = AlmaPolicies.getInstance().getNominalTotalToScienceMultipleTuningsRatio();
    public static final double NOMINAL_TOTAL_TO_SCIENCE_ACA_7M_RATIO = AlmaPolicies.getInstance().getNominalTotalToScienceACA7MRatio();
    public static final double NOMINAL_TOTAL_TO_POLARIZATION_RATIO = AlmaPolicies.getInstance().getNominalTotalToSciencePolarizationRatio();
    public static final Time TP_NOMINAL_SB_LENGTH = AlmaPolicies.getInstance().getTPNominalSbLength();

    /**
     * Limits used when deciding how many hour angle ranges are needed.
     */
    public static final double LOW_ELEVATION = 35.0;    // degrees
    public static final double HIGH_RESOLUTION = 0.1;    // arc seconds
    public static final double HOUR_ANGLE_STEP = 12.0; // hours

    /**
     * Convenience method to construct an object of this class with the science goal to be calculated.
     * @param scienceGoal the science goal to be calculated.
     * @return SchedBlockExpert
     */
    public static SchedBlockExpert getInstance(final ScienceGoal scienceGoal){

        // get the SchedBlock Expert class associated with this scienceGoal.
        SchedBlockExpert expert = (SchedBlockExpert) scienceGoal.getSchedBlockExpert();

        // if it does not yet exist then create it.
        if ( expert ==  null ) {
            // The expert is stored on the science goal, so later calls reuse it and its time
            // calculator.
            synchronized (SchedBlockExpert.class) {
                if (expert ==  null) {
                   expert =  new SchedBlockExpert(scienceGoal);
                   scienceGoal.setSchedBlockExpert(expert);
                }
            }
        }
        return expert;
        }

    /**
     * Constructor.
     * Private constructor used because we would like users to get an instance by the factory method <TT>getInstance</TT>.
     * @param scienceGoal {@link ScienceGoal}
     */
    private SchedBlockExpert(final ScienceGoal scienceGoal) {
        this.scienceGoal = scienceGoal;
        this.timeCalculator = new ObservingTimeCalculator(this.scienceGoal);
    }

    /**
     * Returns the number of unique HA ranges for scienceGoal.
     * @return int
     */
    public int hourAngleRangeCount(){
        int ret =  1 ;
        TargetParameters target = this.scienceGoal.getSoleTargetParameters();
        if (target == null) {
            return ret;
        }
        
        Latitude siteLatitude = SiteCharacteristics.getInstance().getObsLatitude();
        SkyCoordinates fieldCentreCoordinate = target.getSourceCoordinates().getJ2000SkyCoordinates();
        double approxElevationAtTransit;

        // More than one hour angle range is only needed when the elevation at transit is
        // not above LOW_ELEVATION and the desired angular resolution is not above HIGH_RESOLUTION.
        approxElevationAtTransit = 90.0 - Math.abs(
            siteLatitude.getContentInUnits(Latitude.UNIT_DEG)
            - fieldCentreCoordinate.getLatitude().getContentInUnits(Latitude.UNIT_DEG)
        );
        // Example: a site latitude of -23° and a declination of +40° give 90 - 63 = 27°, which is
        // not above 35°. With a resolution of 0.1" or finer, two ranges are then returned.
        // Otherwise the count stays 1.
        if ( !(approxElevationAtTransit > LOW_ELEVATION)
                && !(scienceGoal.getPerformanceParameters().getDesiredAngularResolution().getContentInUnits(Angle.UNIT_ARCSEC) > HIGH_RESOLUTION) ) {
            double hourAngleRange = 180.0;
            // ceil(360 / 180) = 2, so this method only ever returns 1 or 2.
            ret =  (int) Math.ceil(( 360.0 - 0.0) / hourAngleRange);
        }
        return ret;
    }

    /**
     * Returns the hour angle ranges; currently a single range from -12h to +12h.
     * @return {@link java.util.List} of <TT> Range</TT>
     */
    public List<Range> calcHourAngleRange(){
        // A single range of -12h to +12h covers the full day.
        Range range = new Range(-12.0, 12.0);
        return Arrays.asList(new Range[]{range});
    }

     /**
     * Specifies ranges of the baseline length.
     * Note: For 12-meter array only.
     * 
     * @return <TT>java.util.ArrayList</TT> of Ranges (with lower and upper limits)
     * @throws InvalidObsProgramParametersException In case of invalid ObsProgram parameters (Desired angular resolution and largest scale)
     */
    @Deprecated
    public ArrayList< Range > calcBLResolutionRange() throws InvalidObsProgramParametersException {
        // Non-ALMA telescopes get a single zero range.
        if (!Telescope.getTelescopeSelection().equals(Telescope.ALMA)){
            final ArrayList< Range > ret = new ArrayList< Range >();
            ret.add( new Range( 0.0 , 0.0 ));
            return ret;
        }
        double percentageOfDesiredAR = 0.5; // range for the lowest possible resolution range.
        double correctionFactor = 0.9;
        int range; //max number of subsets of bl lengths
        double blRelStart;
        double blMaxAllowed;
        double lastMaxCorrection = 1.0;
        PerformanceParameters performanceParameters = this.scienceGoal.getPerformanceParameters();
        blRelStart = performanceParameters.getDesiredAngularResolution().getContentInUnits(Angle.UNIT_ARCSEC);
        blMaxAllowed = performanceParameters.getDesiredLargestScale().getContentInUnits(Angle.UNIT_ARCSEC);
        range = 50;
        final ArrayList< Range > listOfSubsetBLs = new ArrayList< Range >();
        // The first range spans ±50% of the desired resolution; 0.5" gives [0.25", 0.75"].
        listOfSubsetBLs.add(new Range(
                blRelStart * (1.0-percentageOfDesiredAR)
               ,blRelStart * (1.0+percentageOfDesiredAR))
         );
        // Each pass multiplies the start by 50 × 0.9 = 45. For example, with a resolution of 0.5"
        // and an LAS of 100", 0.5 × 50 = 25 < 100 adds a range at start 22.5 ([11.25, 33.75]).
        // Then 22.5 × 50 = 1125 ≥ 100 stops the loop, giving two ranges in all.
        while (( blRelStart * ( range * lastMaxCorrection  ) < ( blMaxAllowed ))){
            final double lastMax = blRelStart * (range * lastMaxCorrection);
            final double nextStart = lastMax * correctionFactor;
            // the start of each subset must increase, otherwise the loop would not end
            if (blRelStart >= nextStart){
                throw new InvalidObsProgramParametersException("Invalid AngularResolution");
            }
            blRelStart = nextStart;
            listOfSubsetBLs.add(
                    new Range(blRelStart * (1.0-percentageOfDesiredAR),
                               blRelStart * (1.0+percentageOfDesiredAR))
            );

        }
        return listOfSubsetBLs;
    }

    /**
     * Returns the ACA angular resolution range; currently a single zero range.
     *
     * @return ArrayList<Range>
     **/
    public ArrayList<Range> calcACAResolutionRange(){
       final ArrayList<Range> ret = new ArrayList<Range>();
       ret.add(new Range(0.0,0.0));
       return ret;
    }

    /**
     * The number of executions of the scheduling block: the execution time scaled by the
     * nominal total to science ratio, divided by the nominal SB length.
     * @param totalExecutionTime @link alma.valuetypes.Time.
     * @param sbGenerationSchemas @see alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate
     */
    public static int calcExecutionCount(final Time totalExecutionTime, final EnumSet<SBGenerationSchema> sbGenerationSchemas) {
        // Example: if the ratio were 1.5 and the nominal SB length 50 min, 100 min gives ceil(150
        // / 50) = 3 executions, and 110 min gives ceil(3.3) = 4.
        return (int) Math.ceil(
            ((Time) totalExecutionTime.multiply(getNominalExecutionTimeToTOSRatio(sbGenerationSchemas))).getContentInUnits(Time.UNIT_MIN)
            / NOMINAL_SB_LENGTH.getContentInUnits(Time.UNIT_MIN)
        );
    }

    /**
     * Calculate number of executions for all sources in science goal.
     * @see #calcExecutionTimeForAllSources
     *
     * @param useACA if  <TT> true</TT> then we are merging 12m and ACA calc for
     * sensitivity
     * @param sbGenerationSchemas
     * @return number of executions
     */
    public int calcExecutionCountForAllSources(final boolean useACA, final EnumSet<SBGeneratorTemplate.SBGenerationSchema> sbGenerationSchemas) throws
    InvalidFrequencyException, SourceNeverVisibleException, UnableToFindSolutionException {
        final Time totalExecutionTime = calcExecutionTimeForAllSources(useACA, sbGenerationSchemas);
        final Time obsLength = getNominalObsLengthPolicy();
        // The ratio is already included by calcExecutionTimeForAllSources, except on the ACA path.
        // Any remainder rounds up to one more execution.
        return (int) Math.ceil(totalExecutionTime.getContentInDefaultUnits() / obsLength.getContentInDefaultUnits());
    }

    /**
     * This method only calculates for a single Target Parameter.
     *
     * Note: a related ExecutionTime method is:
     * - {@link #calcExecutionTimeForAllSources} - calculate for all sources in science goal.
     *  
     * @param useACA - specify if we are obs with ACA; the ACA time is then returned as is.
     * @param sbGenerationSchemas @see alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate
     * @return Time of execution time.
     * @throws InvalidFrequencyException - invalid frequency found during calculation.
     */
    public Time calcExecutionTime(final boolean useACA, final EnumSet<SBGenerationSchema> sbGenerationSchemas)
    throws InvalidFrequencyException, SourceNeverVisibleException {
        Time totalExecutionTime;
        // A stand-alone ACA goal is calculated for the 7m array; all others for the 12m array.
        final Array arrayType =scienceGoal.isStandAloneACA() ? Array.ARRAY_7M : Array.ARRAY_12M;
	    // This runs before the ACA branch, so the sole target parameters are needed even when the
	    // ACA time is returned.
	    final Integer numberOfPointings = this.scienceGoal.getSoleTargetParameters().getNumberOfPointings(arrayType);
        // ACA mosaic
        if (useACA) {
            return this.timeCalculateACA();
        }
        // Time per pointing times the number of pointings; the ratio is applied once to the total.
        totalExecutionTime = (Time) this.timeCalculate().multiply(numberOfPointings);
	    return (Time) totalExecutionTime.multiply(getNominalExecutionTimeToTOSRatio(sbGenerationSchemas));
    }

 /**
     * Calculate  the total time for all targets in a science goal.
     *
     * @param useACA if <TT>true</TT> the ACA time is returned as is.
     *               @see {@link alma.obsprep.services.experts.SchedBlockExpert#determineIfTPArrayIsToBeUsed}
     * @param sbGenerationSchemas @see alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate
     * @return Time
     * @throws InvalidFrequencyException
     */
     public Time calcExecutionTimeForAllSources(final Boolean useACA, final EnumSet<SBGenerationSchema> sbGenerationSchemas)
     throws InvalidFrequencyException, SourceNeverVisibleException, UnableToFindSolutionException {
        Time totalExecutionTime = Time.createTime(0.0, Time.UNIT_S);
        TargetParameters targetParameters;
        // The ACA time is returned without the total to science ratio, unlike the 12m or 7m path
        // below. useACA is unboxed here, so null throws NullPointerException.
        if (useACA){
            return this.timeCalculateACA();
        }
        else {
            final RequestedArray requestedArray = scienceGoal.isStandAloneACA() ? RequestedArray.SEVEN_M : RequestedArray.TWELVE_M;
            final TargetParameters[] listTargetParameters = this.scienceGoal.getTargetParameters();
        	for (int i = 0; i < listTargetParameters.length; i++) {
                targetParameters = listTargetParameters[i];
                // Each target uses its own pointing count for the chosen array. The ratio is
                // applied once after summing all targets.
                final Integer numberOfPointings = targetParameters.getNumberOfPointings(requestedArray.getArray());
                totalExecutionTime.aggregate((Time)(this.timeCalculate(targetParameters, requestedArray).
                		multiply(numberOfPointings)));
            }
        }
        return ((Time)totalExecutionTime.multiply(getNominalExecutionTimeToTOSRatio(sbGenerationSchemas)));
    }

    /**
     * The sensitivity for the finest angular resolution, scaled by the square root
     * of the number of hour angle ranges.
     *
     * @return Sensitivity value, or an empty sensitivity if it cannot be calculated.
     */
    public Sensitivity calcAllocatedSensitivity() {
        Sensitivity requiredSensVal;
        try {
            requiredSensVal = this.scienceGoal.getPerformanceParameters().getSensitivityForFinestAR();
        } catch (InvalidObsProgramParametersException e) {
            Log.logger(SchedBlockExpert.class).warning("Unable to calculate allocated sensitivity " + e.getMessage());
            // A failure yields an empty sensitivity rather than an exception, so the time
            // calculations still run with that value.
            return Sensitivity.createSensitivity();
        }
        // calcHourAngleRange always returns one range, so the factor is sqrt(1) = 1 and the
        // finest-AR sensitivity passes through unchanged. With 4 ranges it would double.
        return Sensitivity.createSensitivity((Math.sqrt(this.calcHourAngleRange().size())) * requiredSensVal.getContentInUnits(Sensitivity.UNIT_MJY), Sensitivity.UNIT_MJY);
    }

    //--------------------------------------------------------------------------------------------------------------
    // Observing Time Calculator methods
    //--------------------------------------------------------------------------------------------------------------

    /**
     * Calls the Observing Time Calculator with the appropriate parameters for the 12m array,
     * or the 7m array for a stand-alone ACA science goal.
     *
     * @return Time
     */
     public Time timeCalculate() throws InvalidFrequencyException, SourceNeverVisibleException {
        Sensitivity requiredSensitivity = calcAllocatedSensitivity();
        TargetParameters targetParameters = scienceGoal.getSoleTargetParameters();
        PerformanceParameters performanceParameters = scienceGoal.getPerformanceParameters();
        final Array arrayType = scienceGoal.isStandAloneACA() ? Array.ARRAY_7M : Array.ARRAY_12M;
         return timeCalculator.singlePointOnSourceTime(arrayType,
               requiredSensitivity,
               targetParameters,
               performanceParameters.getSensitivityFrequencyWidth(),
               true);
     }

    /**
     * Method to call Observing Time Calculator for a specific array type (7m, TP, 12m)
     * @param targetParameters
     * @param requestedArray
      * @return  Time
     */
     public Time timeCalculate(final TargetParameters targetParameters, final RequestedArray requestedArray)
        throws InvalidFrequencyException, SourceNeverVisibleException {
         Sensitivity requiredSensitivity = calcAllocatedSensitivity();
         PerformanceParameters performanceParameters = scienceGoal.getPerformanceParameters();
         return timeCalculator.singlePointOnSourceTime(requestedArray.getArray(),
                 requiredSensitivity,
                 targetParameters,
                 performanceParameters.getSensitivityFrequencyWidth(),
                 false);
     }
    /**
     * Calculates the on-source time for the TP and the 7m arrays for a single pointing
     * and returns the longer of the two.
     * Only the sole target parameters of the science goal are considered.
     * @return Time - the longer of the TP and 7m single pointing times.
     */
    public Time timeCalculateACA() throws InvalidFrequencyException, SourceNeverVisibleException {
       // 1. Calculate for the 7m array and for the TP.
       Sensitivity requiredSensitivity = calcAllocatedSensitivity();
       TargetParameters targetParameters = scienceGoal.getSoleTargetParameters();
       PerformanceParameters performanceParameters = scienceGoal.getPerformanceParameters();
       // Both arrays use the same sensitivity and sole target. The comparison is strict, so on
       // equal times the 7m time is returned.
       Time tpTime = timeCalculator.singlePointOnSourceTime(Array.ARRAY_TP,
                requiredSensitivity,
                targetParameters,
                performanceParameters.getSensitivityFrequencyWidth(),
                 true);
       Time sevenMTime = timeCalculator.singlePointOnSourceTime(Array.ARRAY_7M,
                requiredSensitivity,
                targetParameters,
                performanceParameters.getSensitivityFrequencyWidth(),
                true);
       // 2. the longer of the two times is used.
       return tpTime.getContentInDefaultUnits() > sevenMTime.getContentInDefaultUnits() ? tpTime : sevenMTime;
    }


   /**
     * Get the canonical SB length.
     * Convenience method used in conjunction with calcExecutionTime to work
     * out number of executions.
     *
     * @return nominal <TT> Time</TT>
     */
     public Time getNominalSBLengthPolicy() {
         return NOMINAL_SB_LENGTH;
     }

    /**
     * Get the canonical SB length for the given array; TP has its own nominal length.
     * Convenience method used in conjunction with calcExecutionTime to work
     * out number of executions.
     * @param requestedArray
     * @return nominal <TT> Time</TT>
     */
     public Time getNominalSBLengthPolicy(final RequestedArray requestedArray) {
       // Null is rejected rather than falling back to the 12m length.
       if (requestedArray == null) {
         throw new IllegalArgumentException("array is null");
       }
       // Only TP has its own length; every other array uses the nominal SB length.
       return (RequestedArray.TP.equals(requestedArray) ? TP_NOMINAL_SB_LENGTH: NOMINAL_SB_LENGTH);
     }

    public Time getNominalObsLengthPolicy() {
        final double obsLength = getNominalSBLengthPolicy().getContentInUnits(Time.UNIT_MIN) - Math.max(
            (getNominalSBLengthPolicy().getContentInUnits(Time.UNIT_MIN) * 0.00), 0.0);
        return Time.createTime(obsLength, Time.UNIT_MIN);
    }

 /**
     * Returns true if the Total Power array is to be used and false otherwise.
     * @return  <TT>boolean</TT>
     */
    public boolean getUseTPArray(){
        return determineIfTPArrayIsToBeUsed(this.scienceGoal.getPerformanceParameters().getUseACA(), this.scienceGoal);
    }

    /**
     * Method to return a collection of all SBs associated with the opened ObsProject.
     * @return List of SchedBlocks
     * @throws  UnknownEntityException
     */
    public static List<SchedBlock> getAllSBsInObsProgram() throws UnknownEntityException, SchedBlock.UnableToFindParentScienceGoalException {
        final ObsProject obsProject = ObservingToolController.getOTGui().getPrimaryProject();
        assert obsProject != null : "primaryProject is not null";
        // This guards the null case again for when assertions are disabled.
        if (obsProject == null) {
            throw new NullPointerException("Illegal argument. The argument cannot be null: obsUnitSet");
        }
        final List<SchedBlock> listOfSchedBlocs = new ArrayList<SchedBlock>();
        final ObsProgram obsProgram = obsProject.getObsProgram();
        if (obsProgram == null)  {
            // A project without an ObsProgram yields an empty list.
            return listOfSchedBlocs;
        }
        AbstractScienceGoal[] asgs = obsProgram.getAbstractScienceGoal();
        for (AbstractScienceGoal sg:asgs) {
            // Every abstract science goal is cast to ScienceGoal, so any other subtype throws
            // ClassCastException.
            listOfSchedBlocs.addAll(SchedBlockWorker.findSBsInSG((ScienceGoal) sg));
        }

        return listOfSchedBlocs;
    }

     /**
     * Determine if we are considering this SG for TP.
     *
     * @param useACA - whether ACA is enabled
     * @param sg - the sg from which to determine if we are using the TP or not
     */
    public static boolean determineIfTPArrayIsToBeUsed(final Boolean useACA, final ScienceGoal sg) {

       // The order matters: a null goal fails first, then a disabled ACA returns false, then a
       // solar goal returns true before any capability or LAS check.
       if (sg ==  null) {
            throw new NullPointerException("Illegal argument. The argument cannot be null: goal");
        }
        final AlmaCapabilities 	capabilities = AlmaCapabilities.getInstance();

        boolean useTP = false;

        // Set to false if ACA mode is disabled regardless of LAS
        if (!useACA) {
          return false;
        }
        // solar science goals always use TP
         try {
            // A solar goal returns true without the TP antenna, spectral type or DSB checks.
            if (sg.isSolarScienceGoal()) {
                return true;
            }
         } catch (UnknownEntityException e) {
             throw new IllegalArgumentException("Cannot determine if science goal is solar");
         }

        // Determine if Total Power is allowed at all.
        final SpectralSetupParameters params = sg.getSpectralSetupParameters();
        // TP is only considered when the TP array has antennas for this setup and the spectral
        // type is full. Otherwise the result stays false.
        if (capabilities.getNumAntennas(Array.ARRAY_TP, params) > 0) {
            // For now only deal with full science modes.
            if (params.getType() ==  SpectralSetupParameters.TYPE_FULL ) {
                useTP = true;
                final PerformanceParameters pp = sg.getPerformanceParameters();
                // A zero LAS means TP is not used. A non-zero LAS keeps TP unless the 7m array
                // alone recovers it.
                if (!pp.getDesiredLargestScale().isZero()) {
                    final Angle lls = pp.getDesiredLargestScale();
                    assert lls != null;
                    final double freqGHz = sg.getRepresentativeFrequencyInSky().getContentInGHz();
                    final TargetParameters[] targs = sg.getTargetParameters();
                    Double sevenMRecoverableScale = null;
                    Configuration seventMetreConfig = null;
                    try {
                        final List<Configuration> configs =
                                Configuration.getKnownConfigurations(RequestedArray.SEVEN_M);
                        assert configs != null && configs.size() >  0;
                        // Only the first known 7m configuration is used for the recoverable scale.
                        seventMetreConfig = configs.get(0);
                        sevenMRecoverableScale = seventMetreConfig.getRecoverableScale(freqGHz, targs, RequestedArray.SEVEN_M);
                    } catch ( final InvalidConfigurationParametersException ice) {
                        Log.logger(SchedBlockExpert.class).warning("Unable to determine ACA 7m configuration: " +  ice.getMessage());
                       // Returns before the DSB check below, so a 7m configuration failure means
                       // TP is used even with a DSB receiver.
                       return true;
                    }
                    assert sevenMRecoverableScale != null && sevenMRecoverableScale > 0.0;
                    Log.logger(SchedBlockExpert.class).finer(String.format("ACA 7m recoverable scale : %.5g (arcsec) " +
                                                      "Desired angular scale : %.5g (arcsec)",
                                                      sevenMRecoverableScale ,
                                                      lls.getContentInUnits(Angle.UNIT_ARCSEC)));
                    // The comparison is strict, so an LAS exactly equal to the 7m recoverable
                    // scale still keeps TP.
                    if (lls.getContentInUnits(Angle.UNIT_ARCSEC) < sevenMRecoverableScale) {
                        Log.logger(SchedBlockExpert.class).finer("LAS requested can be recovered with the ACA 7m alone: TP omitted");
                        useTP = false;
                    }
                } else {
                    useTP = false; // if no LAS, TP omitted.
                }

                // Final, if DSB we then forbid an SB being generated with TP
                if (params.getScienceSpectralWindowCount() > 0) {
                    // DSB we do not support TP generation
                    try {
                        // This check runs last, so a DSB receiver turns TP off even when the LAS
                        // requires it. Failing to resolve the band also turns TP off.
                        final ReceiverBand receiverBand = ReceiverBand.getReceiverBand(params);
                        if (receiverBand.getType().equals("DSB")) {
                            Log.logger(SchedBlockExpert.class).fine("DSB receiver being used: TP not scheduled");
                            useTP = false;
                        }
                    } catch (final IllegalArgumentException ex) {
                        Log.logger(SchedBlockExpert.class).warning("Unable to determine whether we should use TP: " + ex.getMessage());
                        useTP = false;
                    } catch (final ReceiverBand.ReceiverNotFoundException rnfe) {
                        Log.logger(SchedBlockExpert.class).warning("Unable to determine whether we should use TP: " + rnfe.getMessage());
                        useTP = false;
                    }
                }
           }

        }
        return useTP;
     }

  /**
     * getTotalExecutionTimeForSB
     * Calculate total execution time for this SB
     * @param sb
     * @param sbGenerationSchemas set of SBGenerationSchemas
     * @see alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate
     * @return IntTimeSource. Note that
     * this value includes the nominal total <-> science time ratio.
     */
     public static IntTimeSource getTotalExecutionTimeForSB(final SchedBlock sb, final EnumSet<SBGenerationSchema> sbGenerationSchemas) {
         IntTimeSource totalExecutionTime = getTotalTOSForSB(sb);
         return (IntTimeSource) totalExecutionTime.multiply(getNominalExecutionTimeToTOSRatio(sbGenerationSchemas));
    }

     /**
      * @param sbGenerationSchemas
      * @return double using new schemas
      */
     public static double getNominalExecutionTimeToTOSRatio(final EnumSet<SBGenerationSchema> sbGenerationSchemas) {
         // Callers must pass a set; an empty set is allowed, null is not.
         if (sbGenerationSchemas == null) {
             throw new NullPointerException("Illegal argument. The argument cannot be null: sbGenerationSchemas");
         }
         // The checks run in order of precedence: ACA_7M, then Walsh long baseline, then any
         // tuning or spectral scan schema, then polarisation. An empty set keeps the default
         // ratio.
         double ratio = NOMINAL_TOTAL_TO_SCIENCE_RATIO;

         // Adjust the ratio according to the generation schemas
         if (sbGenerationSchemas.contains(SBGenerationSchema.ACA_7M)) {
             ratio = NOMINAL_TOTAL_TO_SCIENCE_ACA_7M_RATIO;
         } else if (sbGenerationSchemas.contains(SBGenerationSchema.HIGHBAND_WALSH_LONGBASELINE)) {
             ratio =  NOMINAL_TOTAL_TO_WALSH_RATIO;
         } else if (Sets.intersection(EnumSet.of(SBGenerationSchema.MULTIPLE_TUNING, SBGenerationSchema.SPECTRAL_SCAN_MULTIPLE_SB, SBGenerationSchema.SPECTRAL_SCAN),sbGenerationSchemas).size() > 0 ) {
             ratio = NOMINAL_TOTAL_TO_SCIENCE_MULTIPLE_TUNINGS_RATIO;
         } else if (sbGenerationSchemas.contains(SBGenerationSchema.POLARISATION)) {
             ratio = NOMINAL_TOTAL_TO_POLARIZATION_RATIO;
         }
         return ratio;
     }

    /**
     * Calc total time on source for SB.
     * @param sb
     * @return IntTimeSource
     */
     public static IntTimeSource getTotalTOSForSB(final SchedBlock sb) {
         IntTimeSource totalExecutionTime = IntTimeSource.createIntTimeSource(0.0, IntTimeSource.UNIT_S);
         // Adds the integration time of every science parameter on the filtered targets. An SB
         // without such targets yields 0 s.
         for (final Target t : sb.getAllTargets(ScienceParameters.scienceParametersFilter)) {
             final ScienceParameters scienceParameters[] = t.getScienceParametersList();
             for (int j = 0; j < scienceParameters.length; j++) {
                 final ScienceParameters param = scienceParameters[j];
                 totalExecutionTime = (IntTimeSource) totalExecutionTime.plus(param.getIntegrationTime());
             }
         }
         return totalExecutionTime;
     }

    /**
     * Determines the 12m configurations to use based on the desired largest angular scale.
     * This method uses the getBestConfiguration and getIsSecondConfigurationRequired methods of the
     * Configuration class. It sets up the configurations (12m extended and compact) that are recommended
     * (when required). For VLBI proposals the most compact 12m configuration is returned.
     *
     * @param science the science goal
     * @param frequency {@link alma.valuetypes.Frequency} representative frequency
     * @return {@link RequiredConfigurations}
     * @throws InvalidConfigurationParametersException
     */
    public static RequiredConfigurations getRecommended12mConfigurations(final ScienceGoal science, final Frequency frequency)
            throws InvalidConfigurationParametersException {
        final PerformanceParameters performanceParameters = science.getPerformanceParameters();
        final Angle desiredLargestScale = performanceParameters.getDesiredLargestScale();
        final RequiredConfigurations required = new RequiredConfigurations();
        required.set12mCompactConfigurationRecommended(false);
        try {
            final ObsProposal proposal = science.getObsProposal();
            if (proposal != null) {
                // A VLBI proposal gets the most compact 12m configuration as its only
                // configuration, with no compact recommendation and no LAS check.
                if (proposal.isVLBI()) {
                    required.setBest12mExtConfig(Configuration.getMostCompactConfiguration(RequestedArray.TWELVE_M));
                    return required;
                }
            }
            // Only a negative LAS is rejected here. A zero LAS passes but skips the
            // second-configuration step below.
            if (desiredLargestScale.isLessThan(Angle.createAngle(0.0, Angle.UNIT_ARCMIN))) {
                throw new InvalidConfigurationParametersException("Desired LAS has not been defined");
            }
        } catch (final UnknownEntityException uee) {
            throw new InvalidConfigurationParametersException("Unable to determine ObsProposal" + uee);
        } catch (final Configuration.UnableToDetermineConfigurationException utdce) {
            throw new InvalidConfigurationParametersException("Unable to determine ObsProposal" + utdce);
        }

        final Configuration best = Configuration.getBestConfiguration(frequency.getContentInGHz(), RequestedArray.TWELVE_M, science);
        required.setBest12mExtConfig(best);
        // the best configuration must be solar compatible if this science goal is solar
        boolean isSolarScienceGoal = false;
        try {
            isSolarScienceGoal = science.isSolarScienceGoal();
        } catch (final UnknownEntityException ex) {
            throw new InvalidConfigurationParametersException();
        }

        if (isSolarScienceGoal) {
            // A solar goal must get a solar-compatible best configuration or fail. Solar goals
            // never get a compact configuration.
            if (best.isConfigurationSolarCompatible(science)) {

            } else {
                final String cdb =
                "Cannot determine a 12-m configuration for the desired angular resolution of "
                        + performanceParameters.getDesiredAngularResolution()
                        + " with a rep. freq of "
                        + frequency
                        + " when configured for solar";
                        Log.logger(Configuration.class).fine(cdb);
                        throw new InvalidConfigurationParametersException(cdb);
            }
        }

        // A second configuration is only considered for a non-solar goal with a positive LAS.
        if (!isSolarScienceGoal && desiredLargestScale.isGreaterThan(Angle.createAngle(0.0, Angle.UNIT_ARCSEC))) {

            // determine if a second configuration is recommended
            final boolean secondConfigurationRequired = Configuration.getIsSecondConfigurationRequired(best,
                    desiredLargestScale.getContentInUnits(Angle.UNIT_ARCSEC), frequency.getContentInGHz(), science, RequestedArray.TWELVE_M, false);
            if (secondConfigurationRequired) {
                required.set12mCompactConfigurationRecommended(true);
                Configuration compact_config = null;
                try {
                    compact_config = Configuration.getSecondCompactConfiguration(best);
                    required.setTwelveMetreCompactConfig(compact_config);
                    Log.logger(SchedBlockExpert.class).fine("Second 12m configuration required: " + compact_config.getName());
                } catch (final InvalidConfigurationParametersException ice) {
                    Log.logger(SchedBlockExpert.class).fine(
                            "Unable to determine the 12m compact configuration when one is required: " + ice.getMessage());
                    // The recommended flag stays true with a null compact configuration.
                    // getTwelveMetreCompactConfig then throws
                    // UnableToDetermine12mCompactConfiguration, which tells the caller that the
                    // compact step failed.
                    required.setTwelveMetreCompactConfig(null);
                }

            }
        }

        return required;
    }

    /**
     * Calculate the rectangle that bounds the outer edge of the pointings in the mosaic grid.
     * @param origin
     * @param pointings
     * @return Rectangle
     */
    public static Rectangle getBoundingRectangle(final SkyCoordinates origin, final SkyCoordinates[] pointings)
    throws IllegalArgumentException {

        final List<SkyCoordinates> offsetSkyCoords = new ArrayList<SkyCoordinates>();
        final Rectangle result = Rectangle.createRectangle();
        try {
            // Coordinate formatting errors only affect this log line and are ignored, so they
            // never stop the calculation.
            Log.logger(SchedBlockExpert.class).fine(String.format("Rectangle origin: RA %s Dec %s ", origin.getLongitude().toHHMMSS(), origin.getLatitude().toDDMMSS()));
        } catch (OutOfRangeException ex) {}
         catch (InvalidCoordException ice) {}

        // Populate the offsetSkyCoords vector with unique coords
        for (final SkyCoordinates pointing: pointings){
            // If the coordinate is offset then use it as is, if it is absolute then find the corresponding offset value
            // for our absolute origin.
            SkyCoordinates offsetSkyCoord;
            // Offset pointings are deep-copied and absolute ones are converted relative to origin.
            // Either way, every entry in the list is an offset from the same origin.
            if (pointing.isOffsetCoordinates()) {
                offsetSkyCoord = pointing.deepCopy();
            } else {
                offsetSkyCoord = pointing.getOffsetCoordinates(origin);
            }

            boolean found = false;
            // Duplicates are dropped by comparing longitude and latitude, so repeated pointings
            // count once in the size tests below.
            for ( SkyCoordinates offsetCoordFromList:offsetSkyCoords) {
               if (offsetCoordFromList.getLongitude().isEqual(offsetSkyCoord.getLongitude()) && offsetCoordFromList.getLatitude().isEqual(offsetSkyCoord.getLatitude())) {
                   found = true;
                   break;
               }
            }
            if (!found) {
                offsetSkyCoords.add(offsetSkyCoord);
            }
        }

        // An empty pointing array, or an array with no pointings left, is rejected here, before
        // the separation search requires at least one.
        if (!(offsetSkyCoords.size() !=  0)) {
            throw new IllegalArgumentException("Illegal argument: offsetSkyCoords.size() (" + offsetSkyCoords.size() + ") " + "did not pass the test: " + "offsetSkyCoords.size()"  +  " == " + "0" );
        }


        /**
         * The line of maximum separation is used when no bounding rectangle can be determined.
         */
        final Line singleLine = determineMaximumSeparationBetweenPointings(offsetSkyCoords);
        assert singleLine != null;

        final StringBuffer logbuf = new StringBuffer();
        MinimumBoundingRectangle.BoundedRectangle boundedRectangle ;
       /**
         * A minimum of 3 non collinear points is needed to determine the minimum bounding rectangle.
         */
       final MinimumBoundingRectangle minimumBoundingRectangleCalculator = new MinimumBoundingRectangle();
        try {

            boundedRectangle = minimumBoundingRectangleCalculator.determineMinimumBoundRectangleForCoordinates(offsetSkyCoords);
            assert boundedRectangle != null;

            Log.logger(SchedBlockExpert.class).fine("boundedRectangle (without 7m beam width included) : " + boundedRectangle);
            // force the side identifiers to contain the appropriate data
            result.setLong(Angle.createAngle(boundedRectangle.getSide(MinimumBoundingRectangle.BoundedRectangle.SideType.LONGEST).getSideLength(), Angle.UNIT_ARCSEC));
            result.setShort(Angle.createAngle(boundedRectangle.getSide(MinimumBoundingRectangle.BoundedRectangle.SideType.SHORTEST).getSideLength(), Angle.UNIT_ARCSEC));

            /**
             * determine the rotation of the rectangle
             */
            double rotationAngle = boundedRectangle.getRotationAngle();
            Log.logger(SchedBlockExpert.class).fine("Adjusted rotation angle (degs) : " + rotationAngle);
            result.setRotationAngle(Angle.createAngle(rotationAngle, Angle.UNIT_DEG));

            result.clearTPVertices();
            logbuf.setLength(0);
            for (final Point2D.Double point: boundedRectangle.getRectangle()) {
                Angle longitude = Angle.createAngle(point.getX(), Angle.UNIT_ARCSEC);
                Angle latitude = Angle.createAngle(point.getY(), Angle.UNIT_ARCSEC);
                result.addTPVertex(longitude, latitude); 
                logbuf.append(longitude.getContentInUnits(Angle.UNIT_ARCSEC) + "," + latitude.getContentInUnits(Angle.UNIT_ARCSEC) + ",");
             }

            /**
             * Set the absolute centre of the rectangle from its central offset coordinate.
             */
            try {
                final SkyCoordinates centreCoord = result.getTPRectangleCentralCoordinate();
                // The central coordinate is an offset, so it is made absolute against the same
                // origin the pointings were offset from.
                result.setCentre(centreCoord.getAbsoluteCoordinates(origin));
            } catch (Rectangle.UnableToDetermineCentralCoordinateException uce) {
                throw new IllegalArgumentException("Unable to determine TP rectangle central coordinate");
            }
            new Rectangle2D.Double().setRect(result.getLongitudeLength().getContentInUnits(Angle.UNIT_ARCSEC),
                                             result.getLatitudeLength().getContentInUnits(Angle.UNIT_ARCSEC),
                                             boundedRectangle.getSide(MinimumBoundingRectangle.BoundedRectangle.SideType.LONGEST).getSideLength(),
                                             boundedRectangle.getSide(MinimumBoundingRectangle.BoundedRectangle.SideType.SHORTEST).getSideLength());

        } catch (MinimumBoundingRectangle.UnableToDetermineMinimumBoundingBoxException tmbx) {
            Log.logger(SchedBlockExpert.class).fine("Points are collinear or there are less than 3 pointings");
            // The collinear or too-few-points fallback uses the maximum separation line. One point
            // gives rotation 0, no size and its own centre. Two or more points give the line's
            // angle, midpoint and length, with a short side of 0.
            if (offsetSkyCoords.size() < 2) {
                result.setRotationAngle(Angle.createAngle(0.0, Angle.UNIT_DEG));
            } else {
                result.setRotationAngle(Angle.createAngle(singleLine.getAngleOfLine(), Angle.UNIT_DEG));
            }
            if (offsetSkyCoords.size() ==  1 ) {
                result.setCentre(offsetSkyCoords.get(0).getAbsoluteCoordinates(origin));
            } else {
                result.setCentre(singleLine.getRectangleCentre().getAbsoluteCoordinates(origin));
            }
          result.setLong(Angle.createAngle(singleLine.getLength(), Angle.UNIT_ARCSEC));
          result.setShort(Angle.createAngle(0.0, Angle.UNIT_ARCSEC));

      } catch (MinimumBoundingRectangle.PointsAreAllCollinearException tmbx2) {

          Log.logger(SchedBlockExpert.class).fine("Points are collinear or there are less than 3 pointings");
          // The same handling as for UnableToDetermineMinimumBoundingBoxException.
          if (offsetSkyCoords.size() < 2) {
              result.setRotationAngle(Angle.createAngle(0.0, Angle.UNIT_DEG));
          } else {
              result.setRotationAngle(Angle.createAngle(singleLine.getAngleOfLine(), Angle.UNIT_DEG));
          }
          if (offsetSkyCoords.size() ==  1 ) {
              result.setCentre(offsetSkyCoords.get(0).getAbsoluteCoordinates(origin));
          } else {
              result.setCentre(singleLine.getRectangleCentre().getAbsoluteCoordinates(origin));
          }
        result.setLong(Angle.createAngle(singleLine.getLength(), Angle.UNIT_ARCSEC));
        result.setShort(Angle.createAngle(0.0, Angle.UNIT_ARCSEC));
       }
        if (Log.logger(SchedBlockExpert.class).fine()) {
            logbuf.setLength(0);
            for (SkyCoordinates p:offsetSkyCoords) {
                logbuf.append(p.getLongitude().getContentInUnits(Angle.UNIT_ARCSEC) +","+ p.getLatitude().getContentInUnits(Angle.UNIT_ARCSEC)   + ",");
            }
        }
        
        
        Log.logger(SchedBlockExpert.class).fine(String.format("Sky offset pointing coords (arcsec) : %s", logbuf.toString()));
        Log.logger(SchedBlockExpert.class).fine("Rectangle dimensions (arcsec) : Long " + result.getLong().getContentInUnits(Angle.UNIT_ARCSEC) +
                " short " + result.getShort().getContentInUnits(Angle.UNIT_ARCSEC));
        assert result != null;
        return result;
    }

  private static Line determineMaximumSeparationBetweenPointings(final List<SkyCoordinates> offsetSkyCoords) throws IllegalArgumentException {

    if (offsetSkyCoords == null) {
          throw new NullPointerException("Illegal argument. The argument cannot be null: offsetSkyCoords");
      }
      if (!(offsetSkyCoords.size() >=  1)) {
          throw new IllegalArgumentException("Illegal argument: offsetCoords.size (" + offsetSkyCoords.size() + ") " + " did not pass the test: " + "offsetCoords.size"  + " < " + "1" );
      }
      boolean maxHasBeenCalculated = false;
      double rectLength;
      double max = 0.0;
      final Point2D.Double p1 = new Point2D.Double(); // points of greatest separation.
      final Point2D.Double p2 = new Point2D.Double();

      // special case for a single pointing
      if (offsetSkyCoords.size() == 1) {
          // Both points stay at (0,0). For a single pointing, getBoundingRectangle takes the
          // centre from that pointing, not from this line.
          return new Line(0.0, p1, p2);
      }

      // Every ordered pair is visited, so each distance is computed twice. Pairs are skipped by
      // identity; this relies on the list already being free of duplicate coordinates.
      for (final SkyCoordinates sc1:offsetSkyCoords) {
          for (final SkyCoordinates sc2:offsetSkyCoords) {
              if (sc2 == sc1) {
                  continue;
              }
              final double x1 = sc1.getLongitude().getContentInUnits(Angle.UNIT_ARCSEC);
              final double y1 = sc1.getLatitude().getContentInUnits(Angle.UNIT_ARCSEC);
              final double x2 = sc2.getLongitude().getContentInUnits(Angle.UNIT_ARCSEC);
              final double y2 = sc2.getLatitude().getContentInUnits(Angle.UNIT_ARCSEC);
              final double x3 = x1 - x2;
              final double y3 = y1 - y2;
              rectLength = Math.abs(Math.sqrt(x3 * x3 + y3 * y3));
              // The first distance seeds the maximum, so max is always a real distance between two
              // listed points.
              if (!maxHasBeenCalculated) {
                  max = rectLength;
                  maxHasBeenCalculated = true;
                  p1.setLocation(x1, y1);
                  p2.setLocation(x2, y2);
                  continue;
              }
              // The comparison is strict, so on equal distances the first pair found is kept. p1
              // and p2 are set by value, so the Line does not share the coordinates' objects.
              if (rectLength > max) {
                  // we have a new max, store the new line and max
                  p1.setLocation(x1, y1);
                  p2.setLocation(x2, y2);
                  max = rectLength;
              }
           }
       }
      Log.logger(SchedBlockExpert.class).fine("maxDistance: " + max);

      final Line maxLine = new Line(max, p1, p2);
      return maxLine;
    }
    /**
     * Calculate the rectangle encompassing the mosaic pointings of the given target parameters (in ICRS).
     * @param targetParameters
     * @return Rectangle
     */
    public static Rectangle getBoundingRectangle(final TargetParameters targetParameters){

        // Converting to ICRS first puts the field centre and the pointings in the same system
        // before offsets are taken.
        TargetParameters localTargetParameters = TargetParameters.getPointingSourceInICRS(targetParameters);
        Rectangle rect = getBoundingRectangle(localTargetParameters.getFieldCenterCoordinates(), localTargetParameters.getPointingPattern().getPhaseCenterCoordinates());
        // Attaches the parameters used for the calculation to the rectangle.
        rect.setTargetParameters(localTargetParameters);
        return rect;
    }


}
