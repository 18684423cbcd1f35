package alma.obsprep.ot.gui.factory;

import javax.swing.JSplitPane;

/**
 * The split pane that the GUI factory gives out.
 */
public class SplitPane extends JSplitPane {

	private static final long serialVersionUID = 1L;

	/**
	 * @param orientation {@link JSplitPane#HORIZONTAL_SPLIT} or {@link JSplitPane#VERTICAL_SPLIT}
	 */
	public SplitPane(int orientation) {
		// Adds nothing to JSplitPane; the factory's split panes get a type of their own.
		super(orientation);
	}
}
