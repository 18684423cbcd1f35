package alma.obsprep.ot.boEditors;

import alma.hla.runtime.obsprep.util.UnitMap;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/**
 * Accepts a frequency entered in a value-unit editor only if a receiver band covers it, in the
 * unit chosen in the editor; marks the editor's value field otherwise.
 */
public class FrequencyVerifier extends InputVerifier {

	private final ValueUnitPairEditor editor;

	private final boolean allowEmpty;

	/**
	 * @param allowEmpty whether an empty entry is accepted
	 */
	public FrequencyVerifier(ValueUnitPairEditor editor, boolean allowEmpty) {
		this.editor = editor;
		this.allowEmpty = allowEmpty;
	}

	@Override
	public boolean verify(JComponent input) {
		String text = editor.getInput().getText().trim();
		String message;
		if (text.isEmpty()) {
			if (allowEmpty) {
				// Clears any mark left by an earlier entry.
				editor.revalidate(editor.getInput());
				return true;
			}
			message = "A frequency is required";
		} else {
			try {
				// The number is scaled by the factor of the unit chosen in the editor.
				double ghz = Double.parseDouble(text) * UnitMap.getFrequencyUnits().factor(editor.getSelectedUnit());
				// Only called for its IllegalArgumentException when no band covers the frequency.
				// The result is unused.
				ReceiverBand.getReceiverBand(ghz);
				editor.revalidate(editor.getInput());
				return true;
			} catch (NumberFormatException e) {
				message = "'" + text + "' is not a number";
			} catch (IllegalArgumentException e) {
				message = "No receiver band covers " + text + " " + editor.getSelectedUnit();
			}
		}
		editor.invalidate(editor.getInput(), message);
		return false;
	}
}
