package alma.obsprep.ot.editors.obsproject;

import javax.swing.JDialog;

/**
 * The dialog, shared by all editors, in which a fixed calibration source is edited.
 */
public class CalibrationTargetParametersDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public static CalibrationTargetParametersDialog getInstance() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @param document the CalibrationTargetParameters to edit
	 */
	public void setDocument(Object document) {
		throw new UnsupportedOperationException("gap");
	}
}
