/*
 * Collects the performance parameters of one science goal: the desired and acceptable angular
 * resolution, the largest scale, sensitivity targets and the frequency width they refer to, the
 * dynamic range, the requested time, and which arrays to use. Timing constraints are held both as
 * flags and as three lists of temporal, monitoring and visit constraints. Values are stored as
 * given, and nothing here derives one from another.
 */
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.entity.xmlbinding.valuetypes.UserAngleT;
import alma.entity.xmlbinding.valuetypes.UserFrequencyT;
import alma.entity.xmlbinding.valuetypes.UserSensitivityT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * PerformanceParametersT: Castor bean of the performance (control) parameters of a science
 * goal.
 */
public class PerformanceParametersT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A desired and an acceptable resolution are kept, both as UserAngleT; the bean holds them
	 * independently and does not order them.
	 */
	private UserAngleT desiredAngularResolution;
	private UserAngleT acceptableAngularResolution;
	/**
	 * Unlike the resolutions this is an AngleT, not a UserAngleT; it starts null.
	 */
	private AngleT desiredLargestScale;
	/**
	 * Primitive flag, false until set; setting it does not clear desiredLargestScale or any other
	 * field.
	 */
	private boolean isPointSource;
	/**
	 * Two separate sensitivity targets, the second named for ACA; both start null and are set
	 * separately.
	 */
	private UserSensitivityT desiredSensitivity;
	private UserSensitivityT desiredACASensitivity;
	/**
	 * A plain string paired with the reference frequency width below; this bean checks neither
	 * against the other.
	 */
	private String desiredSensitivityFrequencyMeasure;
	private UserFrequencyT desiredSensitivityReferenceFrequencyWidth;
	/**
	 * A primitive double, so 0.0 when never set; a reader cannot tell an unset dynamic range from
	 * an explicit 0.0.
	 */
	private double desiredDynamicRange;
	private TimeT desiredTime;
	/**
	 * needsMoreTime, useACA and useTP are primitive booleans that read false on a fresh bean.
	 */
	private boolean needsMoreTime;
	private boolean useACA;
	private boolean useTP;
	/**
	 * Boxed rather than primitive, so it has three states: null when never set, TRUE or FALSE. The
	 * getter returns the Boolean itself, so unboxing a null result into a boolean throws
	 * NullPointerException.
	 */
	private Boolean isSimultaneous12and7;
	/**
	 * The flag and the type string are separate fields; setting isTimeConstrained to false leaves
	 * timingConstraintsType and the three constraint lists as they were.
	 */
	private boolean isTimeConstrained;
	private String timingConstraintsType;

	public UserAngleT getDesiredAngularResolution() { return desiredAngularResolution; }

	public void setDesiredAngularResolution(UserAngleT desiredAngularResolution) { this.desiredAngularResolution = desiredAngularResolution; }

	public UserAngleT getAcceptableAngularResolution() { return acceptableAngularResolution; }

	public void setAcceptableAngularResolution(UserAngleT acceptableAngularResolution) { this.acceptableAngularResolution = acceptableAngularResolution; }

	public AngleT getDesiredLargestScale() { return desiredLargestScale; }

	public void setDesiredLargestScale(AngleT desiredLargestScale) { this.desiredLargestScale = desiredLargestScale; }

	public boolean getIsPointSource() { return isPointSource; }

	public void setIsPointSource(boolean isPointSource) { this.isPointSource = isPointSource; }

	public UserSensitivityT getDesiredSensitivity() { return desiredSensitivity; }

	public void setDesiredSensitivity(UserSensitivityT desiredSensitivity) { this.desiredSensitivity = desiredSensitivity; }

	public UserSensitivityT getDesiredACASensitivity() { return desiredACASensitivity; }

	public void setDesiredACASensitivity(UserSensitivityT desiredACASensitivity) { this.desiredACASensitivity = desiredACASensitivity; }

	public String getDesiredSensitivityFrequencyMeasure() { return desiredSensitivityFrequencyMeasure; }

	public void setDesiredSensitivityFrequencyMeasure(String desiredSensitivityFrequencyMeasure) { this.desiredSensitivityFrequencyMeasure = desiredSensitivityFrequencyMeasure; }

	public UserFrequencyT getDesiredSensitivityReferenceFrequencyWidth() { return desiredSensitivityReferenceFrequencyWidth; }

	public void setDesiredSensitivityReferenceFrequencyWidth(UserFrequencyT desiredSensitivityReferenceFrequencyWidth) { this.desiredSensitivityReferenceFrequencyWidth = desiredSensitivityReferenceFrequencyWidth; }

	public double getDesiredDynamicRange() { return desiredDynamicRange; }

	public void setDesiredDynamicRange(double desiredDynamicRange) { this.desiredDynamicRange = desiredDynamicRange; }

	public TimeT getDesiredTime() { return desiredTime; }

	public void setDesiredTime(TimeT desiredTime) { this.desiredTime = desiredTime; }

	public boolean getNeedsMoreTime() { return needsMoreTime; }

	public void setNeedsMoreTime(boolean needsMoreTime) { this.needsMoreTime = needsMoreTime; }

	public boolean getUseACA() { return useACA; }

	public void setUseACA(boolean useACA) { this.useACA = useACA; }

	public boolean getUseTP() { return useTP; }

	public void setUseTP(boolean useTP) { this.useTP = useTP; }

	public Boolean getIsSimultaneous12and7() { return isSimultaneous12and7; }

	public void setIsSimultaneous12and7(Boolean isSimultaneous12and7) { this.isSimultaneous12and7 = isSimultaneous12and7; }

	public boolean getIsTimeConstrained() { return isTimeConstrained; }

	public void setIsTimeConstrained(boolean isTimeConstrained) { this.isTimeConstrained = isTimeConstrained; }

	public String getTimingConstraintsType() { return timingConstraintsType; }

	public void setTimingConstraintsType(String timingConstraintsType) { this.timingConstraintsType = timingConstraintsType; }

	/** One of the names of AngularResolutionMode; null in files written before it was stored. */
	private String angularResolutionMode;

	/**
	 * The three constraint lists start empty, not null. Their setters store the given list itself,
	 * so a null argument makes the matching getter return null.
	 */
	private List<TemporalParametersT> temporalParameters = new ArrayList<>();

	private List<MonitoringConstraintT> monitoringConstraint = new ArrayList<>();

	private List<VisitConstraintT> visitConstraint = new ArrayList<>();

	public String getAngularResolutionMode() { return angularResolutionMode; }

	public void setAngularResolutionMode(String angularResolutionMode) { this.angularResolutionMode = angularResolutionMode; }

	public List<TemporalParametersT> getTemporalParameters() { return temporalParameters; }

	public void setTemporalParameters(List<TemporalParametersT> temporalParameters) { this.temporalParameters = temporalParameters; }

	public List<MonitoringConstraintT> getMonitoringConstraint() { return monitoringConstraint; }

	public void setMonitoringConstraint(List<MonitoringConstraintT> monitoringConstraint) { this.monitoringConstraint = monitoringConstraint; }

	public List<VisitConstraintT> getVisitConstraint() { return visitConstraint; }

	public void setVisitConstraint(List<VisitConstraintT> visitConstraint) { this.visitConstraint = visitConstraint; }
}
