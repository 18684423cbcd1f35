package alma.obsprep.guiutil.mvc;

import alma.obsprep.guiutil.mvc.widgets.OTButtonGroup;
import alma.obsprep.guiutil.mvc.widgets.OTComboBox;
import alma.obsprep.guiutil.mvc.widgets.OTFileArea;
import alma.obsprep.guiutil.mvc.widgets.OTTextArea;
import alma.obsprep.ot.editors.misc.CompactIsoDatePicker;
import alma.obsprep.ot.editors.misc.IsoDatePicker;
import alma.obsprep.ot.editors.valuetypes.SkyCoordsEditor;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.editors.valuetypes.VelocityEditor;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.models.valuetypes.SkyCoordsModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.ot.models.valuetypes.VelocityModel;

import java.time.ZonedDateTime;
import java.util.Map;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * A {@link View} whose widgets the user can edit. The make... and initEvents methods create and
 * register widgets so that every edit goes, through the {@link Controller}, to
 * {@link #widgetUpdated(FieldID, Object)} and then to the model.
 */
public abstract class Editor extends View {

	private static final long serialVersionUID = 1L;

	/**
	 * Called with each value entered in a widget, before it reaches the model; this editor hands
	 * it on unchanged, subclasses may convert it.
	 *
	 * @return the value to hand to the model
	 */
	public Object widgetUpdated(FieldID fieldID, Object value) {
		return value;
	}

	/**
	 * Reads the current value of the widget registered for the field and passes it on as an edit.
	 */
	public void updateField(FieldID fieldID) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Registers the widget for the field and reports its changes as edits.
	 */
	protected void initEvents(JCheckBox widget, FieldID fieldID) {
		throw new UnsupportedOperationException("gap");
	}

	protected void initEvents(JRadioButton widget, FieldID fieldID) {
		throw new UnsupportedOperationException("gap");
	}

	protected void initEvents(JButton widget, FieldID fieldID) {
		throw new UnsupportedOperationException("gap");
	}

	protected void initEvents(JComboBox widget, FieldID fieldID) {
		throw new UnsupportedOperationException("gap");
	}

	protected void initEvents(JLabel widget, FieldID fieldID) {
		throw new UnsupportedOperationException("gap");
	}

	protected void initEvents(OTButtonGroup widget, FieldID fieldID) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Attaches the verifier to the field under the given key, e.g. "FOCUSLOST_VERIFIER".
	 */
	protected void setVerifier(JTextField field, String key, InputVerifier verifier) {
		throw new UnsupportedOperationException("gap");
	}

	protected JLabel makeLabel(String text) {
		throw new UnsupportedOperationException("gap");
	}

	protected JButton makeButton(FieldID fieldID, String text, String toolTipText) {
		throw new UnsupportedOperationException("gap");
	}

	protected JCheckBox makeCheckBox(FieldID fieldID, String toolTipText) {
		throw new UnsupportedOperationException("gap");
	}

	protected JTabbedPane makeTabbedPane(FieldID fieldID, String toolTipText) {
		throw new UnsupportedOperationException("gap");
	}

	protected JTextField makeTextField(FieldID fieldID, int columns, boolean editable, String toolTipText) {
		throw new UnsupportedOperationException("gap");
	}

	protected JTextArea makeTextArea(FieldID fieldID, String toolTipText) {
		throw new UnsupportedOperationException("gap");
	}

	protected JComboBox makeComboBox(FieldID fieldID, String[] options, String toolTipText) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @param mapping from model value to the label shown for it
	 */
	protected JComboBox makeComboBox(FieldID fieldID, String[] options, String toolTipText,
			Map<String, String> mapping) {
		throw new UnsupportedOperationException("gap");
	}

	protected OTComboBox makeOTComboBox(FieldID fieldID, String[] options, String toolTipText) {
		throw new UnsupportedOperationException("gap");
	}

	protected JList makeJList(FieldID fieldID, String[] options, String toolTipText) {
		throw new UnsupportedOperationException("gap");
	}

	protected Table makeTable(FieldID fieldID, String toolTipText, boolean sortable, String[] columnNames) {
		throw new UnsupportedOperationException("gap");
	}

	protected OTTextArea makeOTTextArea(FieldID fieldID, String toolTipText, int width, int height,
			boolean scrollbar) {
		throw new UnsupportedOperationException("gap");
	}

	protected OTFileArea makeOTFileArea(FieldID fieldID, String toolTipText, int width, int height) {
		throw new UnsupportedOperationException("gap");
	}

	protected OTButtonGroup makeOTButtonGroup(FieldID fieldID, String[] options, String toolTipText) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @param values the value each button stands for
	 * @param labels the label shown for each value
	 */
	protected OTButtonGroup makeOTButtonGroup(FieldID fieldID, String[] values, String[] labels) {
		throw new UnsupportedOperationException("gap");
	}

	protected OTButtonGroup makeOTButtonGroup(FieldID fieldID, String[] options, String toolTipText,
			int rows, int columns) {
		throw new UnsupportedOperationException("gap");
	}

	protected ValueUnitPairEditor makeValueUnitPairEditor(ValueUnitPairModel model, String toolTipText) {
		throw new UnsupportedOperationException("gap");
	}

	protected VelocityEditor makeVelocityEditor(VelocityModel model, String toolTipText) {
		throw new UnsupportedOperationException("gap");
	}

	protected SkyCoordsEditor makeSkyCoordsEditor(SkyCoordsModel model, String toolTipText) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @param parent the editor that receives the picked date
	 */
	protected IsoDatePicker makeIsoDateTimePanel(Editor parent, FieldID fieldID, String toolTipText) {
		throw new UnsupportedOperationException("gap");
	}

	protected CompactIsoDatePicker makeCompactIsoDateTimePanel(Editor parent, FieldID fieldID,
			String toolTipText, ZonedDateTime dateTime) {
		throw new UnsupportedOperationException("gap");
	}
}
