package alma.obsprep.ot.boEditors;

import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/**
 * Accepts a frequency entered in a value-unit editor only if a receiver band covers it.
 */
public class FrequencyVerifier extends InputVerifier {

	/**
	 * @param allowEmpty whether an empty entry is accepted
	 */
	public FrequencyVerifier(ValueUnitPairEditor editor, boolean allowEmpty) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public boolean verify(JComponent input) {
		throw new UnsupportedOperationException("gap");
	}
}
