package alma.obsprep.guiutil.mvc.widgets;

import javax.swing.JTextArea;

/**
 * The text area used by the tool's editors.
 */
public class OTJTextArea extends JTextArea {

	/**
	 * Adds nothing to JTextArea.
	 */
	private static final long serialVersionUID = 1L;
}
