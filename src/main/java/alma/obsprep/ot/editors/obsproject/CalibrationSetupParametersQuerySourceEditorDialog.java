package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.services.experts.calibrators.CalibratorExpertModel;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Dialog in which the criteria of a calibrator query are edited.
 */
public class CalibrationSetupParametersQuerySourceEditorDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/** Set when the user closed the dialog with Cancel, so the edit is to be undone. */
	public boolean wasCancelled;

	/**
	 * @param model the model holding the query to edit
	 */
	public CalibrationSetupParametersQuerySourceEditorDialog(CalibratorExpertModel model, Frame owner, boolean modal) {
		super(owner, modal);
		throw new UnsupportedOperationException("gap");
	}
}
