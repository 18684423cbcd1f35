package alma.obsprep.guiutil.mvc.widgets;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * A progress dialog for work of unknown length, showing a changing note.
 */
public class IndeterminateProgressMonitor {

	private final JDialog dialog;
	/**
	 * A single space, not empty text, so the label keeps a line's height when the dialog is
	 * packed.
	 */
	private final JLabel note = new JLabel(" ");

	/**
	 * Opens the (non-modal) dialog over the owner.
	 * @param owner the window the dialog belongs to, or null
	 * @param message what is being done
	 */
	public IndeterminateProgressMonitor(Window owner, String message) {
		dialog = new JDialog(owner, "Please wait");
		JPanel p = new JPanel(new BorderLayout(5, 5));
		p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		p.add(new JLabel(message), BorderLayout.NORTH);
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		p.add(bar, BorderLayout.CENTER);
		p.add(note, BorderLayout.SOUTH);
		dialog.add(p);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		// The dialog is not modal, so the constructor returns while it is shown.
		dialog.setVisible(true);
	}

	public void setNote(String note) {
		// The text is set later on the event dispatch thread, so worker threads may call this.
		SwingUtilities.invokeLater(() -> this.note.setText(note));
	}

	/**
	 * Closes the dialog.
	 */
	public void close() {
		dialog.dispose();
	}
}
