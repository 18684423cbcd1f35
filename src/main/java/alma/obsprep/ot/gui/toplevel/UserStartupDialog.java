package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.ot.actions.OTActions;

import java.awt.GridLayout;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * UserStartupDialog: asks at start what the user wants to work on. Each choice is a button that
 * shows the project action it stands for (name, icon, tool tip, enabled state); the controller
 * performs that action when the dialog returns the choice.
 */
public class UserStartupDialog extends GuiFactory.Dialog {

	private static final long serialVersionUID = 1L;

	/**
	 * What the user chose to start with.
	 */
	public enum UserStartupChoice {
		/**
		 * Keep the new proposal the program starts with.
		 */
		NEW_PROPOSAL,
		OPEN_PROJECT,
		RETRIEVE_PROJECT,
		NEW_DDT_PROPOSAL,
		/**
		 * The order of the constants matters: the constructor offers every constant from
		 * PHASEII_PROJECT on only to staff, so a new constant's place decides who sees it.
		 */
		PHASEII_PROJECT,
		COMMISSION_PROJECT,
		VLBI_PROJECT,
		SUPPLEMENTAL_CALL_PROJECT
	}

	private UserStartupChoice choice;

	/**
	 * @param parent the main window
	 * @param showStaffActions whether the choices reserved to staff are offered
	 */
	public UserStartupDialog(JFrame parent, boolean showStaffActions) {
		super(parent);
		setTitle("Welcome");
		setModal(true);
		setName("UserStartupDialog");
		OTActions.ProjectTiedActions pta = ObservingToolController.getOTGui().activeProjectCompartment().getProjectTiedActions();
		JPanel panel = new JPanel(new GridLayout(0, 1, 5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel("What would you like to do?"));
		for (UserStartupChoice c : UserStartupChoice.values()) {
			// A choice whose action is null is not offered.
			Action a = actionFor(c, pta);
			// The choices from PHASEII_PROJECT on are for staff.
			if (a == null || (!showStaffActions && c.compareTo(UserStartupChoice.PHASEII_PROJECT) >= 0)) {
				continue;
			}
			JButton b = new JButton((String) a.getValue(Action.NAME), (Icon) a.getValue(Action.SMALL_ICON));
			b.setToolTipText((String) a.getValue(Action.SHORT_DESCRIPTION));
			b.setHorizontalAlignment(JButton.LEFT);
			// A disabled action gives a disabled button, so the choice is visible but cannot be
			// picked.
			b.setEnabled(a.isEnabled());
			b.setName("UserStartupDialog." + c);
			b.addActionListener(e -> {
				choice = c;
				// Hiding the dialog ends the modal setVisible(true) in showOnTheFlyDialog(), which
				// then returns this choice.
				setVisible(false);
			});
			panel.add(b);
			if (c == UserStartupChoice.NEW_PROPOSAL) {
				// Enter picks the new proposal.
				setDefaultButton(b);
			}
		}
		add(panel);
		pack();
	}

	/**
	 * @return the project action the choice stands for
	 */
	private static Action actionFor(UserStartupChoice c, OTActions.ProjectTiedActions pta) {
		switch (c) {
		case NEW_PROPOSAL: return pta.newProposal;
		case OPEN_PROJECT: return pta.open;
		case RETRIEVE_PROJECT: return pta.retrieve;
		case NEW_DDT_PROPOSAL: return pta.newDDTProposal;
		case PHASEII_PROJECT: return pta.newProject;
		case COMMISSION_PROJECT: return pta.newCommissioningProject;
		case VLBI_PROJECT: return pta.newVLBIProject;
		// Covers SUPPLEMENTAL_CALL_PROJECT, and any constant added without its own case would land
		// here too.
		default: return pta.newSupplementalCallProject;
		}
	}

	/**
	 * Shows the dialog modally.
	 * @return the user's choice, or null if the dialog was closed without one
	 */
	public UserStartupChoice showOnTheFlyDialog() {
		// Reset so that closing the dialog after an earlier choice returns null, not the old
		// choice.
		choice = null;
		setVisible(true);
		return choice;
	}
}
