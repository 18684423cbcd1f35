/*
 * Holds the data processing parameters of one ObsUnitSet, as kept in
 * ObsUnitSetT.dataProcessingParameters: a project type string, an angular and a velocity
 * resolution, and two sensitivity goals.
 */
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.SensitivityT;
import alma.entity.xmlbinding.valuetypes.TemperatureT;
import alma.entity.xmlbinding.valuetypes.VelocityT;

import java.io.Serializable;

/**
 * DataProcessingParametersT: Castor bean of the data processing parameters of an ObsUnitSet.
 */
public class DataProcessingParametersT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All five fields are object references and start null, so a reader must check each one before
	 * use.
	 */
	private String projectType;
	private AngleT angularResolution;
	private VelocityT velocityResolution;
	/**
	 * The two goals sit side by side, one as a TemperatureT and one as a SensitivityT; the bean
	 * does not convert between them or keep them in step.
	 */
	private TemperatureT tbSensitivityGoal;
	private SensitivityT rmsGoal;

	public String getProjectType() { return projectType; }

	public void setProjectType(String projectType) { this.projectType = projectType; }

	public AngleT getAngularResolution() { return angularResolution; }

	public void setAngularResolution(AngleT angularResolution) { this.angularResolution = angularResolution; }

	public VelocityT getVelocityResolution() { return velocityResolution; }

	public void setVelocityResolution(VelocityT velocityResolution) { this.velocityResolution = velocityResolution; }

	public TemperatureT getTbSensitivityGoal() { return tbSensitivityGoal; }

	public void setTbSensitivityGoal(TemperatureT tbSensitivityGoal) { this.tbSensitivityGoal = tbSensitivityGoal; }

	public SensitivityT getRmsGoal() { return rmsGoal; }

	public void setRmsGoal(SensitivityT rmsGoal) { this.rmsGoal = rmsGoal; }
}
