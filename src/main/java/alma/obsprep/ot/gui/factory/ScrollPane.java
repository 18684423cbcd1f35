package alma.obsprep.ot.gui.factory;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * The scroll pane that the GUI factory wraps a component in.
 */
public class ScrollPane extends JScrollPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Adds nothing to JScrollPane; the factory's scroll panes get a type of their own.
	 */
	public ScrollPane(JComponent view) {
		super(view);
	}
}
