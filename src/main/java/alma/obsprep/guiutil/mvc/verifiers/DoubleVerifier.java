package alma.obsprep.guiutil.mvc.verifiers;

import alma.obsprep.guiutil.mvc.Editor;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Accepts text fields holding a number within the given bounds, and marks the field in the
 * editor otherwise.
 */
public class DoubleVerifier extends InputVerifier {

	public DoubleVerifier(Editor editor, JTextField field, double lower, double upper) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public boolean verify(JComponent input) {
		throw new UnsupportedOperationException("gap");
	}
}
