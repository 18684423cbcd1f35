/*
 * Checks that a text field holds a number within two inclusive bounds, and reports each result to
 * the editor: revalidate when it passes, invalidate with a message when it fails, so that Swing
 * can keep the focus in the field.
 */
package alma.obsprep.guiutil.mvc.verifiers;

import alma.obsprep.guiutil.mvc.Editor;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Accepts text fields holding a number within the given bounds (inclusive), and marks the field in
 * the editor otherwise.
 */
public class DoubleVerifier extends InputVerifier {

	private final Editor editor;
	private final JTextField field;
	private final double lower, upper;

	public DoubleVerifier(Editor editor, JTextField field, double lower, double upper) {
		this.editor = editor;
		this.field = field;
		this.lower = lower;
		this.upper = upper;
	}

	@Override
	public boolean verify(JComponent input) {
		String message;
		try {
			// Reads the field passed to the constructor, not the input argument; the trim lets
			// surrounding spaces pass.
			double d = Double.parseDouble(field.getText().trim());
			if (d >= lower && d <= upper) {
				editor.revalidate(field);
				return true;
			}
			// NaN fails both comparisons and ends here; with bounds 0 and 10, " 12.5 " gives "12.5
			// lies outside [0.0, 10.0]".
			message = d + " lies outside [" + lower + ", " + upper + "]";
		} catch (NumberFormatException e) {
			message = "'" + field.getText() + "' is not a number";
		}
		editor.invalidate(field, message);
		return false;
	}
}
