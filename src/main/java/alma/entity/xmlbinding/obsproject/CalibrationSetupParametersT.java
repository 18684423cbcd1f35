/*
 * Holds a goal's calibration setup: a selection string, a list of query sources and a list of
 * user-fixed calibration targets.
 */
package alma.entity.xmlbinding.obsproject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * CalibrationSetupParametersT: Castor bean of the calibration setup of a goal.
 */
public class CalibrationSetupParametersT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String selection;

	public String getSelection() { return selection; }

	public void setSelection(String selection) { this.selection = selection; }

	/**
	 * Both lists start empty rather than null. The setters store the caller's list itself without
	 * copying, so afterwards the caller and this bean share one list.
	 */
	private List<QuerySourceT> querySource = new ArrayList<>();

	private List<CalibrationTargetParametersT> calibrationTargetParameters = new ArrayList<>();

	public List<QuerySourceT> getQuerySource() { return querySource; }

	public void setQuerySource(List<QuerySourceT> querySource) { this.querySource = querySource; }

	public List<CalibrationTargetParametersT> getCalibrationTargetParameters() { return calibrationTargetParameters; }

	public void setCalibrationTargetParameters(List<CalibrationTargetParametersT> calibrationTargetParameters) { this.calibrationTargetParameters = calibrationTargetParameters; }
}
