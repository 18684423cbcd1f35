package alma.obsprep.ot.gui.factory;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * ScrollPane.
 */
public class ScrollPane extends JScrollPane {

	private static final long serialVersionUID = 1L;

	public ScrollPane(JComponent view) {
		super(view);
	}
}
