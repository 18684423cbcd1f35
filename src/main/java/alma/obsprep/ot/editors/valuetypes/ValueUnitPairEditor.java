package alma.obsprep.ot.editors.valuetypes;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;

import javax.swing.InputVerifier;
import javax.swing.JTextField;

/**
 * Editor of a value with a unit: a text field for the value and a combo box for the unit.
 */
public class ValueUnitPairEditor extends Editor {

	private static final long serialVersionUID = 1L;

	public ValueUnitPairEditor(ValueUnitPairModel model) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	protected void build() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Attaches the verifier to the value field under the given key, e.g. "FOCUSLOST_VERIFIER".
	 */
	public void setVerifier(String key, InputVerifier verifier) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the field in which the value is typed
	 */
	public JTextField getInput() {
		throw new UnsupportedOperationException("gap");
	}
}
