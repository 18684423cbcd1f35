package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.MonitoringConstraintT;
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
		// Writes go straight to the bean, so initialising fires no property changes.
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
		// A constructor over an existing bean keeps its values; only this factory fills in the
		// defaults of initAsNew.
		PerformanceParameters pp = new PerformanceParameters(new PerformanceParametersT());
		pp.initAsNew();
		return pp;
	}

	/**
	 * @return the science goal these parameters belong to
	 */
	public ScienceGoal getScienceGoal() {
		// Null while the parent is anything but a ScienceGoal, including no parent at all.
		return getParent() instanceof ScienceGoal ? (ScienceGoal) getParent() : null;
	}

	public Frequency getRepresentativeFrequency() {
		// Needs a ScienceGoal parent, since getScienceGoal gives null otherwise; the same holds
		// for the next method and getSensitivityFrequencyWidth.
		return getScienceGoal().getSpectralSetupParameters().getRepresentativeFrequency();
	}

	/**
	 * @return the representative frequency shifted to the sky frame where it is a rest frequency
	 */
	public Frequency getRepresentativeFrequencyWithSkyOffset() {
		return getScienceGoal().getSpectralSetupParameters().getRepresentativeFrequencyWithSkyOffset();
	}

	/**
	 * @return the mode as stored; for files that do not store it, Any when no resolution is
	 *         asked for, else Single
	 */
	public AngularResolutionMode getAngularResolutionMode() {
		String mode = getCastorObject().getAngularResolutionMode();
		// A stored name that is not an AngularResolutionMode constant makes valueOf throw
		// IllegalArgumentException.
		if (mode != null)
			return AngularResolutionMode.valueOf(mode);
		// Not stored: a desired resolution of zero means Any, any other value Single.
		return getDesiredAngularResolution().isZero() ? AngularResolutionMode.Any : AngularResolutionMode.Single;
	}

	public void setAngularResolutionMode(AngularResolutionMode mode) {
		// The old value may be the derived mode when nothing was stored yet; mode must not be
		// null, as name() is called on it.
		AngularResolutionMode old = getAngularResolutionMode();
		getCastorObject().setAngularResolutionMode(mode.name());
		firePropertyChange("angularResolutionMode", old, mode);
	}

	public boolean isAngularResolutionModeAny() {
		return getAngularResolutionMode() == AngularResolutionMode.Any;
	}

	public boolean isAngularResolutionModeRange() {
		return getAngularResolutionMode() == AngularResolutionMode.Range;
	}

	/**
	 * @return true when the resolution is that of the stand-alone ACA
	 */
	public boolean isAngularResolutionModeSACA() {
		return getAngularResolutionMode() == AngularResolutionMode.SACA;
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

	public void setIsPointSource(boolean isPointSource) {
		boolean old = getIsPointSource();
		getCastorObject().setIsPointSource(isPointSource);
		firePropertyChange("isPointSource", old, isPointSource);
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

	public void setDesiredSensitivityFrequencyMeasure(String measure) {
		String old = getDesiredSensitivityFrequencyMeasure();
		getCastorObject().setDesiredSensitivityFrequencyMeasure(measure);
		firePropertyChange("desiredSensitivityFrequencyMeasure", old, measure);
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
		return getScienceGoal().getSpectralSetupParameters().getDesiredSensitivityFrequencyWidth();
	}

	/**
	 * @return the sensitivity needed at the finest angular resolution of the goal, in Jy: a
	 *         temperature is converted with a beam of that resolution at the representative
	 *         frequency
	 * @throws InvalidObsProgramParametersException for a temperature without a resolution
	 */
	public Sensitivity getSensitivityForFinestAR() throws InvalidObsProgramParametersException {
		UserSensitivity desired = getDesiredSensitivity();
		// Arcsec throughout; finest is also the beam used below.
		double finest = getDesiredAngularResolution().getContentInUnits(Angle.UNIT_ARCSEC);
		// Only in Range mode, and only a positive acceptable value counts: desired 0.5",
		// acceptable 0.3" gives 0.3"; an acceptable 0 leaves 0.5".
		if (isAngularResolutionModeRange() && getAcceptableAngularResolution().getContentInUnits(Angle.UNIT_ARCSEC) > 0.0)
			finest = Math.min(finest, getAcceptableAngularResolution().getContentInUnits(Angle.UNIT_ARCSEC));
		// The negated test also rejects NaN; a temperature cannot be turned into Jy without a
		// beam, while flux units pass even with no resolution.
		if (desired.inTemperatureUnit() && !(finest > 0.0))
			throw new InvalidObsProgramParametersException("A sensitivity in " + desired.getUserUnit() + " needs a desired angular resolution");
		// A new object, so the stored sensitivity is not given the frequency and beam set below.
		UserSensitivity s = UserSensitivity.createUserSensitivity(desired.getContent(), desired.getUnit());
		// The sky frequency, not the rest frequency, sets the temperature-to-flux conversion.
		s.setObservingFrequency(getRepresentativeFrequencyWithSkyOffset());
		s.setBeamsize(UserAngle.createUserAngle(finest, Angle.UNIT_ARCSEC));
		return Sensitivity.createSensitivity(s.getContentInUnits(Sensitivity.UNIT_JY), Sensitivity.UNIT_JY);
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

	public void setNeedsMoreTime(boolean needsMoreTime) {
		boolean old = getNeedsMoreTime();
		getCastorObject().setNeedsMoreTime(needsMoreTime);
		firePropertyChange("needsMoreTime", old, needsMoreTime);
	}

	public boolean getUseACA() {
		return getCastorObject().getUseACA();
	}

	public void setUseACA(boolean useACA) {
		boolean old = getUseACA();
		getCastorObject().setUseACA(useACA);
		firePropertyChange("useACA", old, useACA);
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

	public void setUseTP(boolean useTP) {
		boolean old = getUseTP();
		getCastorObject().setUseTP(useTP);
		firePropertyChange("useTP", old, useTP);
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
		// Stored as a Boolean; unset counts as false.
		return Boolean.TRUE.equals(getCastorObject().getIsSimultaneous12and7());
	}

	/**
	 * @return true when the simultaneous flag has been set at all
	 */
	public boolean hasIsSimultaneous12and7() {
		// Tells an unset flag apart from one set to false.
		return getCastorObject().getIsSimultaneous12and7() != null;
	}

	/**
	 * @return true when the flag is set and the 12 m and 7 m arrays observe at the same time
	 */
	public boolean isSimultaneous12and7Observation() {
		return hasIsSimultaneous12and7() && getIsSimultaneous12and7();
	}

	public boolean getIsTimeConstrained() {
		return getCastorObject().getIsTimeConstrained();
	}

	public void setIsTimeConstrained(boolean isTimeConstrained) {
		boolean old = getIsTimeConstrained();
		getCastorObject().setIsTimeConstrained(isTimeConstrained);
		firePropertyChange("isTimeConstrained", old, isTimeConstrained);
	}

	/**
	 * @return the kind of time constraint, or null
	 */
	public String getTimingConstraintsType() {
		return getCastorObject().getTimingConstraintsType();
	}

	public void setTimingConstraintsType(String type) {
		String old = getTimingConstraintsType();
		getCastorObject().setTimingConstraintsType(type);
		firePropertyChange("timingConstraintsType", old, type);
	}

	public TemporalParameters[] getTemporalParameters() {
		// A new array of wrappers on each call; changing the array leaves the bean unchanged.
		return getCastorObject().getTemporalParameters().stream().map(b -> (TemporalParameters) wrap(b)).toArray(TemporalParameters[]::new);
	}

	public int getTemporalParametersCount() {
		return getCastorObject().getTemporalParameters().size();
	}

	public MonitoringConstraint[] getMonitoringConstraint() {
		return getCastorObject().getMonitoringConstraint().stream().map(b -> (MonitoringConstraint) wrap(b)).toArray(MonitoringConstraint[]::new);
	}

	public MonitoringConstraint getMonitoringConstraint(int index) {
		// An index outside 0..count-1 throws IndexOutOfBoundsException.
		return wrap(getCastorObject().getMonitoringConstraint().get(index));
	}

	public int getMonitoringConstraintCount() {
		return getCastorObject().getMonitoringConstraint().size();
	}

	public void addMonitoringConstraint(MonitoringConstraint constraint) {
		// The event carries no old value, only the added constraint.
		getCastorObject().getMonitoringConstraint().add((MonitoringConstraintT) adopt(constraint));
		firePropertyChange("monitoringConstraint", null, constraint);
	}

	/**
	 * @return true if the constraint was one of these parameters
	 */
	public boolean removeMonitoringConstraint(MonitoringConstraint constraint) {
		// Found through the wrapped bean, so the wrapper passed need only wrap that bean; no event
		// when nothing was removed.
		boolean removed = getCastorObject().getMonitoringConstraint().remove(constraint.getCastorObject());
		if (removed)
			firePropertyChange("monitoringConstraint", constraint, null);
		return removed;
	}

	public VisitConstraint[] getVisitConstraint() {
		return getCastorObject().getVisitConstraint().stream().map(b -> (VisitConstraint) wrap(b)).toArray(VisitConstraint[]::new);
	}

	public VisitConstraint getVisitConstraint(int index) {
		return wrap(getCastorObject().getVisitConstraint().get(index));
	}

	public int getVisitConstraintCount() {
		return getCastorObject().getVisitConstraint().size();
	}
}
