package alma.obsprep.util;

import java.awt.Frame;

/**
 * WidgetDetective: a developer tool that shows which widget lies under the mouse in a frame.
 */
public class WidgetDetective {

	public WidgetDetective(Frame frame) {
		throw new UnsupportedOperationException("gap");
	}

	/** Starts showing the widgets under the mouse. */
	public void on() {
		throw new UnsupportedOperationException("gap");
	}
}
