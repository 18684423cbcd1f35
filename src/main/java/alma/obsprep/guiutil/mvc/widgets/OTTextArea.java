package alma.obsprep.guiutil.mvc.widgets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * A text area panel for longer texts such as justifications, optionally scrolling.
 */
public class OTTextArea extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the text area inside this panel
	 */
	public JTextArea getJTextArea() {
		throw new UnsupportedOperationException("gap");
	}

	public void setText(String text) {
		throw new UnsupportedOperationException("gap");
	}
}
