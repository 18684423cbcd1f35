package alma.obsprep.ot.actions;

import java.awt.event.ActionEvent;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

/**
 * OTAction: an action whose work is done by a {@link Performer}. Subclasses that compute their
 * enabled state in {@link #isEnabled()} call {@link #setEnabled(boolean)} with it, and the
 * registered components follow.
 */
public class OTAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Does the work when the action is performed.
	 */
	private Performer performer;

	/** The menu items that show this action. */
	private final List<WeakReference<JMenuItem>> components = new ArrayList<WeakReference<JMenuItem>>();

	public void setPerformer(Performer performer) {
		this.performer = performer;
	}

	/**
	 * Lets the performer do its work.
	 * @throws IllegalStateException if the action has no performer
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (performer == null) {
			// Actions made by OTActions.disabled have no performer, so they must stay disabled or
			// this throws.
			throw new IllegalStateException("Action " + getValue(NAME) + " has nothing to perform");
		}
		performer.perform();
	}

	/**
	 * Registers a component that shows this action, so it follows the action's state.
	 */
	public void addComponent(JMenuItem component) {
		components.add(new WeakReference<JMenuItem>(component));
		// A new component takes the current state at once.
		component.setEnabled(isEnabled());
	}

	/**
	 * Sets the enabled state, and that of every registered component, even where the state seen
	 * by Swing has not changed.
	 */
	@Override
	public void setEnabled(boolean newValue) {
		// AbstractAction notifies listeners only when the value changes; the registered items
		// below are set in either case.
		super.setEnabled(newValue);
		for (WeakReference<JMenuItem> ref : components) {
			JMenuItem item = ref.get();
			if (item != null) {
				item.setEnabled(newValue);
			}
		}
	}
}
