package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.PerformanceParametersT;
import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.entity.xmlbinding.valuetypes.UserAngleT;
import alma.entity.xmlbinding.valuetypes.UserFrequencyT;
import alma.entity.xmlbinding.valuetypes.UserSensitivityT;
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
	public PerformanceParameters(PerformanceParametersT castorObject) {
		super(castorObject);
	}

	/**
	 * New parameters ask for nothing yet (every figure zero, 12 m array only, no time constraint);
	 * the sensitivity is meant over the finest resolution.
	 */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		PerformanceParametersT bean = getCastorObject();
		bean.setDesiredAngularResolution((UserAngleT) adopt(UserAngle.createUserAngle(0, Angle.UNIT_ARCSEC)));
		bean.setAcceptableAngularResolution((UserAngleT) adopt(UserAngle.createUserAngle(0, Angle.UNIT_ARCSEC)));
		bean.setDesiredLargestScale((AngleT) adopt(Angle.createAngle(0, Angle.UNIT_ARCSEC)));
		bean.setDesiredSensitivity((UserSensitivityT) adopt(UserSensitivity.createUserSensitivity(0, Sensitivity.UNIT_MJY)));
		bean.setDesiredACASensitivity((UserSensitivityT) adopt(UserSensitivity.createUserSensitivity(0, Sensitivity.UNIT_MJY)));
		bean.setDesiredSensitivityFrequencyMeasure(DESIREDSENSITIVITYFREQUENCYMEASURE_FINESTRESOLUTION);
		bean.setDesiredSensitivityReferenceFrequencyWidth((UserFrequencyT) adopt(UserFrequency.createUserFrequencyGHZ(0)));
		bean.setDesiredTime((TimeT) adopt(Time.createTime(0, Time.UNIT_H)));
	}

	@Override
	public PerformanceParametersT getCastorObject() {
		return (PerformanceParametersT) super.getCastorObject();
	}

	public static PerformanceParameters createPerformanceParameters() {
		PerformanceParameters pp = new PerformanceParameters(new PerformanceParametersT());
		pp.initAsNew();
		return pp;
	}

	/**
	 * @return the science goal these parameters belong to
	 */
	public ScienceGoal getScienceGoal() {
		return getParent() instanceof ScienceGoal ? (ScienceGoal) getParent() : null;
	}

	public Frequency getRepresentativeFrequency() {
		return getScienceGoal().getSpectralSetupParameters().getRepresentativeFrequency();
	}

	/**
	 * @return the representative frequency shifted to the sky frame where it is a rest frequency
	 */
	public Frequency getRepresentativeFrequencyWithSkyOffset() {
		return getScienceGoal().getSpectralSetupParameters().getRepresentativeFrequencyWithSkyOffset();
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
		return wrap(getCastorObject().getDesiredAngularResolution());
	}

	/**
	 * @return the other end of the accepted resolution range
	 */
	public UserAngle getAcceptableAngularResolution() {
		return wrap(getCastorObject().getAcceptableAngularResolution());
	}

	/**
	 * @return the largest angular scale to be recovered
	 */
	public Angle getDesiredLargestScale() {
		return wrap(getCastorObject().getDesiredLargestScale());
	}

	public boolean getIsPointSource() {
		return getCastorObject().getIsPointSource();
	}

	public UserSensitivity getDesiredSensitivity() {
		return wrap(getCastorObject().getDesiredSensitivity());
	}

	/**
	 * @return the desired sensitivity as stored, or null
	 */
	public UserSensitivity gettrueDesiredSensitivity() {
		return wrap(getCastorObject().getDesiredSensitivity());
	}

	public UserSensitivity getDesiredACASensitivity() {
		return wrap(getCastorObject().getDesiredACASensitivity());
	}

	/**
	 * @return which bandwidth the sensitivity refers to, one of the
	 *         DESIREDSENSITIVITYFREQUENCYMEASURE_ values
	 */
	public String getDesiredSensitivityFrequencyMeasure() {
		return getCastorObject().getDesiredSensitivityFrequencyMeasure();
	}

	/**
	 * @return the width the user gives for the user measure
	 */
	public UserFrequency getDesiredSensitivityReferenceFrequencyWidth() {
		return wrap(getCastorObject().getDesiredSensitivityReferenceFrequencyWidth());
	}

	/**
	 * @return true when the sensitivity bandwidth is the one given by the user
	 */
	public boolean isUserSpecificFrequencyWidth() {
		return DESIREDSENSITIVITYFREQUENCYMEASURE_USER.equals(getDesiredSensitivityFrequencyMeasure());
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
		return getCastorObject().getDesiredDynamicRange();
	}

	public void setDesiredDynamicRange(double desiredDynamicRange) {
		Object old = getDesiredDynamicRange();
		getCastorObject().setDesiredDynamicRange(desiredDynamicRange);
		firePropertyChange("desiredDynamicRange", old, desiredDynamicRange);
	}

	public Time getDesiredTime() {
		return wrap(getCastorObject().getDesiredTime());
	}

	public boolean getNeedsMoreTime() {
		return getCastorObject().getNeedsMoreTime();
	}

	public boolean getUseACA() {
		return getCastorObject().getUseACA();
	}

	/**
	 * @return the ACA flag as stored
	 */
	public boolean gettrueUseACA() {
		return getCastorObject().getUseACA();
	}

	public boolean getUseTP() {
		return getCastorObject().getUseTP();
	}

	/**
	 * @return the total power flag as stored
	 */
	public boolean gettrueUseTP() {
		return getCastorObject().getUseTP();
	}

	/**
	 * @return true when the 12 m and 7 m arrays observe at the same time
	 */
	public boolean getIsSimultaneous12and7() {
		return Boolean.TRUE.equals(getCastorObject().getIsSimultaneous12and7());
	}

	/**
	 * @return true when the simultaneous flag has been set at all
	 */
	public boolean hasIsSimultaneous12and7() {
		return getCastorObject().getIsSimultaneous12and7() != null;
	}

	/**
	 * @return true when the flag is set and the 12 m and 7 m arrays observe at the same time
	 */
	public boolean isSimultaneous12and7Observation() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean getIsTimeConstrained() {
		return getCastorObject().getIsTimeConstrained();
	}

	/**
	 * @return the kind of time constraint, or null
	 */
	public String getTimingConstraintsType() {
		return getCastorObject().getTimingConstraintsType();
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
