package alma.entity.xmlbinding.obsproject;

import java.io.Serializable;

/**
 * CalibrationSetupParametersT: Castor bean of the calibration setup of a goal.
 */
public class CalibrationSetupParametersT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String selection;

	public String getSelection() { return selection; }

	public void setSelection(String selection) { this.selection = selection; }
}
