package alma.obsprep.guiutil.mvc.verifiers;

import alma.obsprep.guiutil.mvc.Editor;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Accepts text fields holding an integer within the given bounds, and marks the field in the
 * editor otherwise.
 */
public class IntegerVerifier extends InputVerifier {

	public IntegerVerifier(Editor editor, JTextField field, int lower, int upper) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public boolean verify(JComponent input) {
		throw new UnsupportedOperationException("gap");
	}
}
