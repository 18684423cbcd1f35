package alma.obsprep.ot.gui.toplevel;

import javax.swing.JFrame;

/**
 * UserStartupDialog.
 */
public class UserStartupDialog extends GuiFactory.Dialog {

	private static final long serialVersionUID = 1L;

	/**
	 * What the user chose to start with.
	 */
	public enum UserStartupChoice {
		OPEN_PROJECT,
		RETRIEVE_PROJECT,
		NEW_DDT_PROPOSAL,
		PHASEII_PROJECT,
		COMMISSION_PROJECT,
		VLBI_PROJECT,
		SUPPLEMENTAL_CALL_PROJECT
	}

	/**
	 * @param parent the main window
	 * @param showStaffActions whether the choices reserved to staff are offered
	 */
	public UserStartupDialog(JFrame parent, boolean showStaffActions) {
		super(parent);
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Shows the dialog modally.
	 * @return the user's choice, or null if the dialog was closed without one
	 */
	public UserStartupChoice showOnTheFlyDialog() {
		throw new UnsupportedOperationException("gap");
	}
}
