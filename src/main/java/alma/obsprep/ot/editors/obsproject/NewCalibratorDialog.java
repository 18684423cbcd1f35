package alma.obsprep.ot.editors.obsproject;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Modal dialog in which the user chooses the kind of a new calibrator for a goal.
 */
public class NewCalibratorDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * @param goal the goal the calibrator is for
	 */
	public NewCalibratorDialog(Frame owner, Object goal) {
		super(owner, true);
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the calibrator created, or null if the dialog was cancelled
	 */
	public Object getSelected() {
		throw new UnsupportedOperationException("gap");
	}
}
