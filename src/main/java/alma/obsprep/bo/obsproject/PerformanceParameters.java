package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.ot.models.sciencegoals.AngularResolutionMode;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Time;
import alma.valuetypes.UserAngle;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.UserSensitivity;

/**
 * PerformanceParameters: what a science goal asks of the observation: resolution, largest scale,
 * sensitivity, arrays and time constraints.
 */
public class PerformanceParameters extends BusinessObject {

	/** Sensitivity bandwidth: the aggregate bandwidth of all windows. */
	public static final String DESIREDSENSITIVITYFREQUENCYMEASURE_AGGREGATEBANDWIDTH = "AggregateBandWidth";
	/** Sensitivity bandwidth: the bandwidth of the largest window. */
	public static final String DESIREDSENSITIVITYFREQUENCYMEASURE_LARGESTWINDOWBANDWIDTH = "LargestWindowBandWidth";
	/** Sensitivity bandwidth: the finest resolution of all windows. */
	public static final String DESIREDSENSITIVITYFREQUENCYMEASURE_FINESTRESOLUTION = "FinestResolution";
	/** Sensitivity bandwidth: the resolution of the representative window. */
	public static final String DESIREDSENSITIVITYFREQUENCYMEASURE_REPRESENTATIVEWINDOWRESOLUTION = "RepresentativeWindowResolution";
	/** Sensitivity bandwidth: the bandwidth of the representative window. */
	public static final String DESIREDSENSITIVITYFREQUENCYMEASURE_REPRESENTATIVEWINDOWBANDWIDTH = "RepresentativeWindowBandWidth";
	/** Sensitivity bandwidth: a width given by the user. */
	public static final String DESIREDSENSITIVITYFREQUENCYMEASURE_USER = "User";

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected PerformanceParameters(Object castorObject) {
		super(castorObject);
	}

	public static PerformanceParameters createPerformanceParameters() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the science goal these parameters belong to
	 */
	public ScienceGoal getScienceGoal() {
		throw new UnsupportedOperationException("gap");
	}

	public Frequency getRepresentativeFrequency() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the representative frequency shifted to the sky frame where it is a rest frequency
	 */
	public Frequency getRepresentativeFrequencyWithSkyOffset() {
		throw new UnsupportedOperationException("gap");
	}

	public AngularResolutionMode getAngularResolutionMode() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isAngularResolutionModeAny() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isAngularResolutionModeRange() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return true when the resolution is that of the stand-alone ACA
	 */
	public boolean isAngularResolutionModeSACA() {
		throw new UnsupportedOperationException("gap");
	}

	public UserAngle getDesiredAngularResolution() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the other end of the accepted resolution range
	 */
	public UserAngle getAcceptableAngularResolution() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the largest angular scale to be recovered
	 */
	public Angle getDesiredLargestScale() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean getIsPointSource() {
		throw new UnsupportedOperationException("gap");
	}

	public UserSensitivity getDesiredSensitivity() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the desired sensitivity as stored, or null
	 */
	public UserSensitivity gettrueDesiredSensitivity() {
		throw new UnsupportedOperationException("gap");
	}

	public UserSensitivity getDesiredACASensitivity() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return which bandwidth the sensitivity refers to, one of the
	 *         DESIREDSENSITIVITYFREQUENCYMEASURE_ values
	 */
	public String getDesiredSensitivityFrequencyMeasure() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the width the user gives for the user measure
	 */
	public UserFrequency getDesiredSensitivityReferenceFrequencyWidth() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return true when the sensitivity bandwidth is the one given by the user
	 */
	public boolean isUserSpecificFrequencyWidth() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the bandwidth the sensitivity refers to
	 */
	public Frequency getSensitivityFrequencyWidth() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the sensitivity needed at the finest angular resolution of the goal
	 */
	public Sensitivity getSensitivityForFinestAR() throws InvalidObsProgramParametersException {
		throw new UnsupportedOperationException("gap");
	}

	public double getDesiredDynamicRange() {
		throw new UnsupportedOperationException("gap");
	}

	public void setDesiredDynamicRange(double desiredDynamicRange) {
		throw new UnsupportedOperationException("gap");
	}

	public Time getDesiredTime() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean getNeedsMoreTime() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean getUseACA() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the ACA flag as stored
	 */
	public boolean gettrueUseACA() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean getUseTP() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the total power flag as stored
	 */
	public boolean gettrueUseTP() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return true when the 12 m and 7 m arrays observe at the same time
	 */
	public boolean getIsSimultaneous12and7() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return true when the simultaneous flag has been set at all
	 */
	public boolean hasIsSimultaneous12and7() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return true when the flag is set and the 12 m and 7 m arrays observe at the same time
	 */
	public boolean isSimultaneous12and7Observation() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean getIsTimeConstrained() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the kind of time constraint, or null
	 */
	public String getTimingConstraintsType() {
		throw new UnsupportedOperationException("gap");
	}

	public TemporalParameters[] getTemporalParameters() {
		throw new UnsupportedOperationException("gap");
	}

	public int getTemporalParametersCount() {
		throw new UnsupportedOperationException("gap");
	}

	public MonitoringConstraint[] getMonitoringConstraint() {
		throw new UnsupportedOperationException("gap");
	}

	public int getMonitoringConstraintCount() {
		throw new UnsupportedOperationException("gap");
	}

	public VisitConstraint[] getVisitConstraint() {
		throw new UnsupportedOperationException("gap");
	}

	public VisitConstraint getVisitConstraint(int index) {
		throw new UnsupportedOperationException("gap");
	}

	public int getVisitConstraintCount() {
		throw new UnsupportedOperationException("gap");
	}
}
