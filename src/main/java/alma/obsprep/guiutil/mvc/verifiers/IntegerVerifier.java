/*
 * Checks that a text field holds a whole number within two inclusive bounds, and reports each
 * result to the editor: revalidate when it passes, invalidate with a message when it fails, so
 * that Swing can keep the focus in the field.
 */
package alma.obsprep.guiutil.mvc.verifiers;

import alma.obsprep.guiutil.mvc.Editor;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Accepts text fields holding an integer within the given bounds (inclusive), and marks the field
 * in the editor otherwise.
 */
public class IntegerVerifier extends InputVerifier {

	private final Editor editor;
	private final JTextField field;
	private final int lower, upper;

	public IntegerVerifier(Editor editor, JTextField field, int lower, int upper) {
		this.editor = editor;
		this.field = field;
		this.lower = lower;
		this.upper = upper;
	}

	@Override
	public boolean verify(JComponent input) {
		String message;
		try {
			// Reads the field passed to the constructor, not the input argument; text such as
			// "3.0", or a number beyond the int range, throws here.
			int i = Integer.parseInt(field.getText().trim());
			if (i >= lower && i <= upper) {
				editor.revalidate(field);
				return true;
			}
			// With bounds 1 and 10, "42" gives "42 lies outside [1, 10]".
			message = i + " lies outside [" + lower + ", " + upper + "]";
		} catch (NumberFormatException e) {
			message = "'" + field.getText() + "' is not a whole number";
		}
		editor.invalidate(field, message);
		return false;
	}
}
