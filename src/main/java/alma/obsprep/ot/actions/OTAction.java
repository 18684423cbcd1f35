package alma.obsprep.ot.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

/**
 * OTAction.
 */
public class OTAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Does the work when the action is performed.
	 */
	private Performer performer;

	public void setPerformer(Performer performer) {
		this.performer = performer;
	}

	/**
	 * Lets the performer do its work.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Registers a component that shows this action, so it follows the action's state.
	 */
	public void addComponent(JMenuItem component) {
		throw new UnsupportedOperationException("gap");
	}
}
