package alma.obsprep.ot.editors.valuetypes;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.models.valuetypes.AbstractValueUnitPairModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;

import java.util.Arrays;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Editor of a value with a unit: a text field for the value and a combo box for the unit. The
 * combo box offers the units the model gives for its document.
 */
public class ValueUnitPairEditor extends Editor {

	private static final long serialVersionUID = 1L;

	protected JTextField input;

	protected JComboBox<String> unitBox;

	/** The units offered; null while they come from the model. */
	private final String[] fixedUnits;

	public ValueUnitPairEditor(ValueUnitPairModel model) {
		this(model, null);
	}

	/**
	 * @param units the units offered whatever the document, or null for the model's
	 */
	protected ValueUnitPairEditor(AbstractValueUnitPairModel model, String[] units) {
		// Must be set before build(), which reads it to fill the unit box.
		this.fixedUnits = units;
		setModel(model);
		build();
	}

	@Override
	public AbstractValueUnitPairModel getModel() {
		return (AbstractValueUnitPairModel) super.getModel();
	}

	@Override
	protected void build() {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		input = makeTextField(getModel().getValueFID(), 10, true, null);
		// With units from the model the box starts empty; update() fills it when the unit field is
		// first published.
		unitBox = makeComboBox(getModel().getUnitFID(), fixedUnits == null ? new String[0] : fixedUnits, null);
		add(input);
		add(unitBox);
	}

	/**
	 * Offers the model's units before a unit is shown.
	 */
	@Override
	public void update(FieldID fieldID, Object value) {
		// Fixed units never change, so only editors whose units come from the model resync the
		// list.
		if (fixedUnits == null && fieldID.equals(getModel().getUnitFID())) {
			String[] units = getModel().getUnits();
			String[] offered = new String[unitBox.getItemCount()];
			for (int i = 0; i < offered.length; i++) offered[i] = unitBox.getItemAt(i);
			// The box is rebuilt only when the list differs, so repeated updates keep the
			// selection and fire no needless events.
			if (!Arrays.equals(units, offered)) {
				// Events are suspended so replacing the combo box model is not taken for the user
				// choosing a unit.
				suspendEvents(unitBox);
				unitBox.setModel(new DefaultComboBoxModel<String>(units));
				resumeEvents(unitBox);
			}
		}
		// Runs after the list is replaced, so the unit shown is one the box offers.
		super.update(fieldID, value);
	}

	/**
	 * Attaches the verifier to the value field under the given key, e.g. "FOCUSLOST_VERIFIER".
	 */
	public void setVerifier(String key, InputVerifier verifier) {
		setVerifier(input, key, verifier);
	}

	/**
	 * @return the field in which the value is typed
	 */
	public JTextField getInput() {
		return input;
	}

	/**
	 * @return the unit chosen
	 */
	public String getSelectedUnit() {
		// Null when nothing is selected, as when the box has no units yet.
		return (String) unitBox.getSelectedItem();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		input.setEnabled(enabled);
		unitBox.setEnabled(enabled);
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		input.setToolTipText(text);
		unitBox.setToolTipText(text);
	}
}
