package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.bo.obsproject.QuerySource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

/**
 * Modal dialog in which the user chooses the kind (intended use) of a new calibrator for a goal.
 */
public class NewCalibratorDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * This stays null unless OK is pressed. Cancel and closing the window both leave it null.
	 */
	private String selected;

	/**
	 * @param goal the goal the calibrator is for
	 */
	public NewCalibratorDialog(Frame owner, Object goal) {
		// Being modal, showing the dialog returns only after it is closed, and then getSelected
		// can be read.
		super(owner, true);
		setTitle("New Calibrator");
		JList<String> uses = new JList<String>(QuerySource.getKnownIntendedUseList());
		uses.setName("NewCalibratorDialog.uses");
		uses.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The first use starts selected, so OK gives a value whenever the list is not empty.
		uses.setSelectedIndex(0);
		JButton ok = new JButton("OK"), cancel = new JButton("Cancel");
		ok.addActionListener(e -> {
			selected = uses.getSelectedValue();
			dispose();
		});
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(new JLabel(" What is the calibrator for?"), BorderLayout.NORTH);
		getContentPane().add(uses, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Enter presses OK.
		getRootPane().setDefaultButton(ok);
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * @return the intended use of the calibrator to create, or null if the dialog was cancelled
	 */
	public Object getSelected() {
		return selected;
	}
}
