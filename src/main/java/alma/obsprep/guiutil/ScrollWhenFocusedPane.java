package alma.obsprep.guiutil;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * ScrollWhenFocusedPane.
 */
public class ScrollWhenFocusedPane extends JScrollPane {

	private static final long serialVersionUID = 1L;

	public ScrollWhenFocusedPane() {
		super();
		throw new UnsupportedOperationException("gap");
	}

	public ScrollWhenFocusedPane(Component view) {
		super(view);
		throw new UnsupportedOperationException("gap");
	}
}
