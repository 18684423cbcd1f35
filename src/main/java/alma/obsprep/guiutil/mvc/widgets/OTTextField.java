package alma.obsprep.guiutil.mvc.widgets;

import javax.swing.JTextField;

/**
 * The text field used by the tool's editors.
 */
public class OTTextField extends JTextField {

	/**
	 * Adds nothing to JTextField.
	 */
	private static final long serialVersionUID = 1L;
}
