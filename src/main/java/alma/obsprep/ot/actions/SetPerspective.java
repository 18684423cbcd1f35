package alma.obsprep.ot.actions;

import alma.obsprep.ot.gui.toplevel.ObservingToolController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The action that lays out the main window as a named perspective.
 */
public class SetPerspective extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final ObservingToolController controller;

	/**
	 * Name of the perspective to activate.
	 */
	private final String perspective;

	public SetPerspective(ObservingToolController controller, String perspective) {
		this.controller = controller;
		this.perspective = perspective;
	}

	/**
	 * Lays out the main window as the perspective says, after keeping the current layout under
	 * the current perspective; the perspective becomes the user's current one.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Saves the current layout under the old perspective before the preference switches, so
		// the new name does not receive the old layout.
		controller.getGui().jobSaveCurrentPerspective().go();
		controller.getPreferences().setPerspective(perspective);
		controller.getGui().applyPerspective(perspective);
		// Listeners are told only after the new perspective is set and applied.
		controller.firePreferencesChanged();
	}
}
