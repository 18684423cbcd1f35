package alma.obsprep.ot.editors.investigator;

import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.services.userlookup.UserLookup;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog in which the user searches the user database for investigators: by part of a name, or
 * by an e-mail address. The search runs off the event thread; a failure is shown in the dialog.
 */
public class InvestigatorSearchDialog extends GuiFactory.Dialog {

	private static final long serialVersionUID = 1L;

	private final JTextField query = new JTextField(25);

	private final JLabel status = new JLabel("Enter part of a name, or an e-mail address.");

	/**
	 * Read-only rows, so a double-click does not start editing.
	 */
	private final DefaultTableModel rows = new DefaultTableModel(new Object[] { "Name", "ALMA ID", "E-mail" }, 0) {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	private final JTable table = new JTable(rows);

	/**
	 * Replaced, never changed in place, and only in done on the event thread. Row i of the model
	 * is found.get(i).
	 */
	private List<Investigator> found = Collections.emptyList();

	private final List<Investigator> chosen = new ArrayList<Investigator>();

	private InvestigatorSearchDialog(boolean singleSelection, String selectButtonText) {
		setTitle("Search the User Database");
		// Modal, so setVisible(true) in showDialog blocks until the dialog is hidden.
		setModal(true);
		setName("InvestigatorSearchDialog");
		query.setName("InvestigatorSearchDialog.query");
		JButton search = new JButton("Search");
		search.addActionListener(e -> search());
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("Name or e-mail"));
		top.add(query);
		top.add(search);
		table.setSelectionMode(singleSelection ? ListSelectionModel.SINGLE_SELECTION : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JButton select = new JButton(selectButtonText);
		select.setEnabled(false);
		// Select is enabled only while some row is selected.
		table.getSelectionModel().addListSelectionListener(e -> select.setEnabled(table.getSelectedRowCount() > 0));
		select.addActionListener(e -> {
			for (int row : table.getSelectedRows()) {
				// View rows are converted to model rows, which follow the order of found.
				chosen.add(found.get(table.convertRowIndexToModel(row)));
			}
			// Hiding the dialog ends the modal wait in showDialog.
			setVisible(false);
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> setVisible(false));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(select);
		buttons.add(cancel);
		JPanel bottom = new JPanel(new BorderLayout());
		status.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		bottom.add(status, BorderLayout.CENTER);
		bottom.add(buttons, BorderLayout.EAST);
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		add(bottom, BorderLayout.SOUTH);
		setDefaultButton(search);
		pack();
	}

	/**
	 * Asks the user database of the running program for the text of the query field.
	 */
	private void search() {
		String text = query.getText().trim();
		ObservingToolController controller = ObservingToolController.getMyInstance();
		UserLookup lookup = controller == null ? null : controller.getUserLookup();
		// An empty query or no lookup starts no search; the status says which.
		if (text.isEmpty() || lookup == null) {
			status.setText(text.isEmpty() ? "Enter part of a name, or an e-mail address." : "No user database is set up.");
			return;
		}
		status.setText("Searching...");
		new SwingWorker<List<Investigator>, Void>() {
			@Override
			protected List<Investigator> doInBackground() throws Exception {
				// Runs off the event thread. done runs on it.
				return lookup.find(text);
			}

			@Override
			protected void done() {
				// Cleared before results are filled in, and also on failure, so stale rows never
				// stay.
				rows.setRowCount(0);
				try {
					found = get();
					for (Investigator i : found) {
						rows.addRow(new Object[] { i.getFullName(), i.getUserId(), i.getEMail() });
					}
					status.setText(found.size() + " user(s) found.");
					status.setToolTipText(null);
				} catch (Exception e) {
					found = Collections.emptyList();
					status.setText("The user database cannot be asked.");
					// get wraps a failure of the search in an ExecutionException. Its cause holds
					// the real message.
					status.setToolTipText((e.getCause() == null ? e : e.getCause()).getMessage());
				}
			}
		}.execute();
	}

	/**
	 * Shows the dialog modally and returns the investigators the user picked.
	 *
	 * @param singleSelection whether only one investigator may be picked
	 * @param selectButtonText the text of the button that confirms the choice
	 * @return the investigators picked; empty if the user cancelled
	 */
	public static List<Investigator> showDialog(boolean singleSelection, String selectButtonText) {
		InvestigatorSearchDialog dialog = new InvestigatorSearchDialog(singleSelection, selectButtonText);
		dialog.setVisible(true);
		dialog.dispose();
		// Empty if the user cancelled or closed the dialog.
		return dialog.chosen;
	}
}
