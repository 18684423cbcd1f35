package alma.obsprep.ot.actions;

import alma.obsprep.ot.gui.toplevel.ObservingToolGui;

import java.awt.event.ActionEvent;

/**
 * RejuvenateProject.
 */
public class RejuvenateProject {

	/**
	 * Brings the primary project up to the current cycle.
	 */
	public static class Action extends javax.swing.AbstractAction {

		private static final long serialVersionUID = 1L;

		/**
		 * The GUI whose primary project is rejuvenated.
		 */
		private final ObservingToolGui gui;

		public Action(ObservingToolGui gui) {
			this.gui = gui;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			throw new UnsupportedOperationException("gap");
		}
	}
}
