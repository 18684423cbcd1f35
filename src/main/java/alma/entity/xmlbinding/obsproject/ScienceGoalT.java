/*
 * Extends AbstractScienceGoalT with a goal's mode, a descoped flag, its target parameters,
 * performance parameters and technical justifications. Both lists start empty rather than null,
 * and their getters return the list itself, so callers add entries by changing the returned list.
 * The setters replace the stored reference without copying, so a list passed in stays shared with
 * the caller, and passing null makes the getter return null.
 */
package alma.entity.xmlbinding.obsproject;

import java.util.ArrayList;
import java.util.List;

/**
 * ScienceGoalT: Castor bean of a science goal.
 */
public class ScienceGoalT extends AbstractScienceGoalT {

	private static final long serialVersionUID = 1L;

	private String mode;
	private boolean isDescoped;
	/**
	 * An int that starts at 0, and nothing in this class ties it to the size of targetParameters.
	 */
	private int keyTargetParametersPosition;
	private List<TargetParametersT> targetParameters = new ArrayList<>();
	private PerformanceParametersT performanceParameters;
	private List<TechnicalJustificationT> technicalJustification = new ArrayList<>();

	public String getMode() { return mode; }

	public void setMode(String mode) { this.mode = mode; }

	public boolean getIsDescoped() { return isDescoped; }

	public void setIsDescoped(boolean isDescoped) { this.isDescoped = isDescoped; }

	public int getKeyTargetParametersPosition() { return keyTargetParametersPosition; }

	public void setKeyTargetParametersPosition(int keyTargetParametersPosition) { this.keyTargetParametersPosition = keyTargetParametersPosition; }

	public List<TargetParametersT> getTargetParameters() { return targetParameters; }

	public void setTargetParameters(List<TargetParametersT> targetParameters) { this.targetParameters = targetParameters; }

	public PerformanceParametersT getPerformanceParameters() { return performanceParameters; }

	public void setPerformanceParameters(PerformanceParametersT performanceParameters) { this.performanceParameters = performanceParameters; }

	public List<TechnicalJustificationT> getTechnicalJustification() { return technicalJustification; }

	public void setTechnicalJustification(List<TechnicalJustificationT> technicalJustification) { this.technicalJustification = technicalJustification; }
}
