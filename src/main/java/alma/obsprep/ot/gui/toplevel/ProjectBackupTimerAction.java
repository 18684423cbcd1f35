package alma.obsprep.ot.gui.toplevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ProjectBackupTimerAction.
 */
public class ProjectBackupTimerAction implements ActionListener {

	/**
	 * Writes a backup copy of the project being edited.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		throw new UnsupportedOperationException("gap");
	}
}
