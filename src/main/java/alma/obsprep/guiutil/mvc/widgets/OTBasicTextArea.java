package alma.obsprep.guiutil.mvc.widgets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * A plain scrolling text area panel.
 */
public class OTBasicTextArea extends JPanel {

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
