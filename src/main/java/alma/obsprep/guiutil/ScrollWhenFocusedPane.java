package alma.obsprep.guiutil;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * ScrollWhenFocusedPane: a scroll pane that scrolls a component of its view into sight when the
 * component gets the keyboard focus, e.g. when the user tabs to a field below the visible part.
 */
public class ScrollWhenFocusedPane extends JScrollPane {

	private static final long serialVersionUID = 1L;

	/** Listens to the focus owner while this pane is showing. */
	private final PropertyChangeListener focusFollower = e -> {
		Object owner = e.getNewValue();
		Component view = getViewport().getView();
		// Only components inside the view scroll; the view itself already fills the viewport.
		if (owner instanceof JComponent && owner != view && view != null
				&& SwingUtilities.isDescendingFrom((Component) owner, view)) {
			JComponent c = (JComponent) owner;
			// The rectangle is in the component's own coordinates: its whole area from its origin.
			c.scrollRectToVisible(new Rectangle(c.getSize()));
		}
	};

	public ScrollWhenFocusedPane() {
		super();
	}

	public ScrollWhenFocusedPane(Component view) {
		super(view);
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// The focus manager is global. Registering only while the pane is displayable keeps a
		// removed pane from being held and scrolled.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("focusOwner", focusFollower);
	}

	@Override
	public void removeNotify() {
		// Unregistered before the base removal, mirroring addNotify.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("focusOwner", focusFollower);
		super.removeNotify();
	}
}
