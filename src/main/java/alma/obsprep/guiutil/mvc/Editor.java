package alma.obsprep.guiutil.mvc;

import alma.obsprep.guiutil.mvc.widgets.OTBasicTextArea;
import alma.obsprep.guiutil.mvc.widgets.OTButtonGroup;
import alma.obsprep.guiutil.mvc.widgets.OTComboBox;
import alma.obsprep.guiutil.mvc.widgets.OTFileArea;
import alma.obsprep.guiutil.mvc.widgets.OTJTextArea;
import alma.obsprep.guiutil.mvc.widgets.OTTextArea;
import alma.obsprep.guiutil.mvc.widgets.OTTextField;
import alma.obsprep.ot.editors.misc.CompactIsoDatePicker;
import alma.obsprep.ot.editors.misc.IsoDatePicker;
import alma.obsprep.ot.editors.valuetypes.SkyCoordsEditor;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.editors.valuetypes.VelocityEditor;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.models.valuetypes.SkyCoordsModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.ot.models.valuetypes.VelocityModel;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

/**
 * A {@link View} whose widgets the user can edit. The make... and initEvents methods create and
 * register widgets so that every edit goes, through the {@link Controller}, to
 * {@link #widgetUpdated(FieldID, Object)} and then to the model.
 * <p>
 * The value handed on is the widget's: text for text widgets, Boolean for check boxes and radio
 * buttons, the model value (see {@link View#getUILabelToBOMapping}) of the selected item of combo
 * boxes and button groups, the action command of buttons, the selected items (String[]) of lists,
 * the model row (Integer) chosen in a table and the loaded text of file areas. Text is handed on
 * when the user presses Enter, leaves the field having changed it or presses the mouse elsewhere
 * (before that press selects anything), unless the verifier stored under
 * {@link #FOCUSLOST_VERIFIER} refuses it. Changes made by the model (through
 * {@link View#set(JComponent, Object)}) and edits made while no model is set are not handed on.
 */
public abstract class Editor extends View {

	private static final long serialVersionUID = 1L;

	/** Key of the verifier that must accept a text before it is handed on. */
	public static final String FOCUSLOST_VERIFIER = "FOCUSLOST_VERIFIER";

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
	 * Shows the value; as the model publishes it, it is valid, so a mark left on the widget by an
	 * entry refused before goes.
	 */
	@Override
	public void update(FieldID fieldID, Object value) {
		super.update(fieldID, value);
		JComponent widget = retrieve(fieldID);
		// Only widgets carrying tooltip text in that client property are revalidated.
		if (widget != null && widget.getClientProperty(TOOLTIP_TEXT) != null) revalidate(widget);
	}

	/**
	 * Reads the current value of the widget registered for the field and passes it on as an edit;
	 * a field without widget has nothing to pass on.
	 */
	public void updateField(FieldID fieldID) {
		JComponent widget = retrieve(fieldID);
		// Without a model there is nothing to update, so the widget value is dropped.
		if (widget != null && getModel() != null) {
			getController().widgetUpdated(this, fieldID, valueOf(widget));
		}
	}

	/** Passes the widget's value on as an edit of the field, unless the model is setting it. */
	private void edit(JComponent widget, FieldID fieldID) {
		// The "ProgrammaticChange" client property marks a change made by the model, which must
		// not come back as an edit.
		if (widget.getClientProperty("ProgrammaticChange") == null && getModel() != null) {
			getController().widgetUpdated(this, fieldID, valueOf(widget));
		}
	}

	/**
	 * @return the value the widget holds, in the form an edit hands on
	 */
	protected Object valueOf(JComponent widget) {
		// Order matters. JButton is tested before AbstractButton, so buttons yield their action
		// command, while check boxes and radio buttons fall through to a Boolean.
		if (widget instanceof JTextComponent) {
			return ((JTextComponent) widget).getText();
		} else if (widget instanceof JComboBox) {
			Object item = ((JComboBox<?>) widget).getSelectedItem();
			// The shown label is mapped back to its model value.
			return item == null ? null : getUILabelToBOMapping(widget, item.toString());
		} else if (widget instanceof OTComboBox) {
			Object item = ((OTComboBox) widget).getSelectedItem();
			// OTComboBox items are handed on as shown, with no mapping.
			return item == null ? null : item.toString();
		} else if (widget instanceof OTButtonGroup) {
			return ((OTButtonGroup) widget).getSelectedValue();
		} else if (widget instanceof JButton) {
			return ((JButton) widget).getActionCommand();
		} else if (widget instanceof AbstractButton) {
			return ((AbstractButton) widget).isSelected();
		} else if (widget instanceof OTTextArea) {
			return ((OTTextArea) widget).getText();
		} else if (widget instanceof OTBasicTextArea) {
			return ((OTBasicTextArea) widget).getText();
		} else if (widget instanceof OTFileArea) {
			return ((OTFileArea) widget).getText();
		} else if (widget instanceof JList) {
			return ((JList<?>) widget).getSelectedValuesList().stream().map(String::valueOf).toArray(String[]::new);
		} else if (widget instanceof JTable) {
			JTable table = (JTable) widget;
			// The view row is converted, so sorting does not change which model row is handed on.
			return table.getSelectedRow() < 0 ? null : table.convertRowIndexToModel(table.getSelectedRow());
		} else if (widget instanceof JSpinner) {
			return ((JSpinner) widget).getValue();
		} else if (widget instanceof JSlider) {
			return ((JSlider) widget).getValue();
		} else if (widget instanceof JTabbedPane) {
			JTabbedPane tabs = (JTabbedPane) widget;
			return tabs.getSelectedIndex() < 0 ? null : tabs.getTitleAt(tabs.getSelectedIndex());
		} else if (widget instanceof JLabel) {
			return ((JLabel) widget).getText();
		}
		// Unsupported widget types throw rather than hand on a wrong value.
		throw new IllegalArgumentException("No value to read from a " + widget.getClass().getName());
	}

	/** Replaces the listener the widget had under this editor, so events are never reported twice. */
	private <L> L keep(Object widget, L listener) {
		// Keyed by widget, so the next initEvents for the same widget finds and removes this
		// listener.
		listeners.put(widget, listener);
		return listener;
	}

	/**
	 * Hands the text on when the user presses Enter (in a text field) or leaves the component
	 * having changed it, provided the model still shows the document the editing began on.
	 */
	private void commitText(final JTextComponent text, final FieldID fieldID) {
		// [0] holds the text at focus gain, or after the last commit; [1] holds the model's
		// document at focus gain.
		final Object[] atFocus = new Object[2];
		final Runnable pending = () -> {
			// Unchanged text is not handed on. Nor is text begun on another document: the model
			// may have moved on, for example by a selection in a tree.
			if (!text.getText().equals(atFocus[0]) && getModel() != null && getModel().getDocument() == atFocus[1]) {
				commit(text, fieldID);
				// The committed text becomes the new baseline, so leaving the field next does not
				// hand it on again.
				atFocus[0] = text.getText();
			}
		};
		// Stored on the component so the global mouse listener can find it through the focus
		// owner.
		text.putClientProperty(PENDING_EDIT, pending);
		installPendingEditCommitter();
		text.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				atFocus[0] = text.getText();
				atFocus[1] = getModel() == null ? null : getModel().getDocument();
			}

			@Override
			public void focusLost(FocusEvent e) {
				// A temporary loss, such as to a popup or another window, does not commit.
				if (!e.isTemporary()) pending.run();
			}
		});
		if (text instanceof JTextField) {
			((JTextField) text).addActionListener(e -> {
				// Enter always commits, even unchanged text, and does not check the document.
				commit(text, fieldID);
				atFocus[0] = text.getText();
			});
		}
	}

	/** Key of a text component's commit of its pending edit. */
	private static final String PENDING_EDIT = "Editor.pendingEdit";

	private static boolean committerInstalled;

	/**
	 * Makes a mouse press elsewhere hand on the edit pending in the focused text first: the press
	 * may select another object (e.g. in a tree) before the text loses the focus.
	 */
	private static synchronized void installPendingEditCommitter() {
		// One listener for the whole process serves every editor.
		if (committerInstalled) return;
		committerInstalled = true;
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			// A press on the focused component itself commits nothing.
			if (e.getID() == MouseEvent.MOUSE_PRESSED && owner instanceof JComponent && owner != e.getSource()) {
				Object pending = ((JComponent) owner).getClientProperty(PENDING_EDIT);
				if (pending instanceof Runnable) ((Runnable) pending).run();
			}
		}, AWTEvent.MOUSE_EVENT_MASK);
	}

	private void commit(JTextComponent text, FieldID fieldID) {
		InputVerifier verifier = (InputVerifier) text.getClientProperty(FOCUSLOST_VERIFIER);
		// A refused entry is not handed on; the text stays in the widget.
		if (verifier == null || verifier.verify(text)) {
			edit(text, fieldID);
		}
	}

	/**
	 * Registers the widget for the field and reports its changes as edits.
	 */
	protected void initEvents(JCheckBox widget, FieldID fieldID) {
		register(widget, fieldID);
		// Removes the listener of an earlier initEvents; Swing ignores removing null.
		widget.removeItemListener((ItemListener) listeners.get(widget));
		widget.addItemListener(keep(widget, (ItemListener) e -> edit(widget, fieldID)));
	}

	/** Reports the user's clicks on the button as edits with its selection. */
	protected void initEvents(JRadioButton widget, FieldID fieldID) {
		register(widget, fieldID);
		widget.removeActionListener((ActionListener) listeners.get(widget));
		// An action listener, not an item listener: deselection by another button of the group
		// reports no edit.
		widget.addActionListener(keep(widget, (ActionListener) e -> edit(widget, fieldID)));
	}

	/** Reports each press of the button as an edit with its action command. */
	protected void initEvents(JButton widget, FieldID fieldID) {
		register(widget, fieldID);
		widget.removeActionListener((ActionListener) listeners.get(widget));
		widget.addActionListener(keep(widget, (ActionListener) e -> edit(widget, fieldID)));
	}

	protected void initEvents(JComboBox widget, FieldID fieldID) {
		register(widget, fieldID);
		suspendEvents(widget);
		// A null selection, as while the items are being replaced, is not handed on.
		widget.addActionListener(keep(widget, (ActionListener) e -> {
			if (widget.getSelectedItem() != null) edit(widget, fieldID);
		}));
	}

	/** A label only shows values: it is registered so that the model can set it. */
	protected void initEvents(JLabel widget, FieldID fieldID) {
		register(widget, fieldID);
	}

	protected void initEvents(OTButtonGroup widget, FieldID fieldID) {
		register(widget, fieldID);
		widget.removeActionListener((ActionListener) listeners.get(widget));
		widget.addActionListener(keep(widget, (ActionListener) e -> edit(widget, fieldID)));
	}

	/**
	 * Attaches the verifier to the field under the given key, e.g. "FOCUSLOST_VERIFIER".
	 */
	protected void setVerifier(JTextField field, String key, InputVerifier verifier) {
		// Any key can be used, but commit reads only FOCUSLOST_VERIFIER.
		field.putClientProperty(key, verifier);
	}

	protected JLabel makeLabel(String text) {
		return new JLabel(text);
	}

	/** @return a label that shows the model's value of the field */
	protected JLabel makeLabel(FieldID fieldID) {
		JLabel label = new JLabel();
		initEvents(label, fieldID);
		return label;
	}

	protected JButton makeButton(FieldID fieldID, String text, String toolTipText) {
		JButton button = new JButton(text);
		button.setToolTipText(toolTipText);
		initEvents(button, fieldID);
		return button;
	}

	protected JCheckBox makeCheckBox(FieldID fieldID, String toolTipText) {
		JCheckBox box = new JCheckBox();
		box.setToolTipText(toolTipText);
		initEvents(box, fieldID);
		return box;
	}

	/** The edit is the title of the tab the user selects. */
	protected JTabbedPane makeTabbedPane(FieldID fieldID, String toolTipText) {
		JTabbedPane tabs = new JTabbedPane();
		tabs.setToolTipText(toolTipText);
		register(tabs, fieldID);
		tabs.addChangeListener(keep(tabs, (ChangeListener) e -> edit(tabs, fieldID)));
		return tabs;
	}

	protected JTextField makeTextField(FieldID fieldID, int columns, boolean editable, String toolTipText) {
		JTextField field = new OTTextField();
		field.setColumns(columns);
		field.setEditable(editable);
		field.setToolTipText(toolTipText);
		register(field, fieldID);
		commitText(field, fieldID);
		return field;
	}

	/** A text area with word wrap, handed on when the user leaves it. */
	protected JTextArea makeTextArea(FieldID fieldID, String toolTipText) {
		JTextArea area = new OTJTextArea();
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setToolTipText(toolTipText);
		register(area, fieldID);
		commitText(area, fieldID);
		return area;
	}

	protected JComboBox makeComboBox(FieldID fieldID, String[] options, String toolTipText) {
		// An empty mapping shows every option as it is.
		return makeComboBox(fieldID, options, toolTipText, new HashMap<String, String>());
	}

	/**
	 * @param options the model values offered
	 * @param mapping from model value to the label shown for it; the others show as they are
	 */
	protected JComboBox makeComboBox(FieldID fieldID, String[] options, String toolTipText,
			Map<String, String> mapping) {
		JComboBox<String> box = new JComboBox<String>();
		for (String option : options) {
			// The shown label replaces the option where the mapping has one.
			box.addItem(mapping.containsKey(option) ? mapping.get(option) : option);
		}
		box.setToolTipText(toolTipText);
		// A copy is stored, so later changes to the caller's map have no effect.
		uiLabelToBOMapping.put(box, new HashMap<String, String>(mapping));
		initEvents(box, fieldID);
		return box;
	}

	protected OTComboBox makeOTComboBox(FieldID fieldID, String[] options, String toolTipText) {
		OTComboBox box = new OTComboBox(options);
		box.setToolTipText(toolTipText);
		register(box, fieldID);
		box.addActionListener(keep(box, (ActionListener) e -> edit(box, fieldID)));
		return box;
	}

	/** The edit is the selected options, once the user has finished selecting. */
	protected JList makeJList(FieldID fieldID, String[] options, String toolTipText) {
		JList<String> list = new JList<String>(options);
		list.setToolTipText(toolTipText);
		register(list, fieldID);
		list.addListSelectionListener(keep(list, (ListSelectionListener) e -> {
			// Only the final selection is handed on, not each step of a drag.
			if (!e.getValueIsAdjusting()) edit(list, fieldID);
		}));
		return list;
	}

	/**
	 * A read-only table whose rows the model sets; the edit is the model row the user chooses by
	 * a double-click or Enter.
	 */
	protected Table makeTable(FieldID fieldID, String toolTipText, boolean sortable, String[] columnNames) {
		Table table = new Table(new DefaultTableModel(columnNames, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				// Cells are never edited in place; the model sets the rows.
				return false;
			}
		});
		table.setAutoCreateRowSorter(sortable);
		table.setToolTipText(toolTipText);
		register(table, fieldID);
		table.addActionListener(e -> edit(table, fieldID));
		return table;
	}

	protected OTTextArea makeOTTextArea(FieldID fieldID, String toolTipText, int width, int height,
			boolean scrollbar) {
		OTTextArea area = new OTTextArea(width, height, scrollbar);
		area.setToolTipText(toolTipText);
		register(area, fieldID);
		// The inner text area takes the focus, so the commit is attached there, while the
		// OTTextArea is what gets registered.
		commitText(area.getJTextArea(), fieldID);
		return area;
	}

	/** The edit is the text of each ephemeris the user loads. */
	protected OTFileArea makeOTFileArea(FieldID fieldID, String toolTipText, int width, int height) {
		OTFileArea area = new OTFileArea();
		area.setPreferredSize(width, height);
		area.setToolTipText(toolTipText);
		register(area, fieldID);
		// Fires on each load, including a reload of the same file.
		area.addPropertyChangeListener(OTFileArea.LOADVIEW, e -> edit(area, fieldID));
		return area;
	}

	protected OTButtonGroup makeOTButtonGroup(FieldID fieldID, String[] options, String toolTipText) {
		OTButtonGroup group = new OTButtonGroup(options);
		group.setToolTipText(toolTipText);
		initEvents(group, fieldID);
		return group;
	}

	/**
	 * @param values the value each button stands for
	 * @param labels the label shown for each value
	 */
	protected OTButtonGroup makeOTButtonGroup(FieldID fieldID, String[] values, String[] labels) {
		OTButtonGroup group = new OTButtonGroup(labels);
		// The values line up with the labels by position.
		group.setBOMapping(values);
		initEvents(group, fieldID);
		return group;
	}

	protected OTButtonGroup makeOTButtonGroup(FieldID fieldID, String[] options, String toolTipText,
			int rows, int columns) {
		OTButtonGroup group = makeOTButtonGroup(fieldID, options, toolTipText);
		group.setGrid(rows, columns);
		return group;
	}

	protected ValueUnitPairEditor makeValueUnitPairEditor(ValueUnitPairModel model, String toolTipText) {
		ValueUnitPairEditor editor = new ValueUnitPairEditor(model);
		editor.setToolTipText(toolTipText);
		registerSubView(editor);
		return editor;
	}

	protected VelocityEditor makeVelocityEditor(VelocityModel model, String toolTipText) {
		VelocityEditor editor = new VelocityEditor(model);
		editor.setToolTipText(toolTipText);
		registerSubView(editor);
		return editor;
	}

	protected SkyCoordsEditor makeSkyCoordsEditor(SkyCoordsModel model, String toolTipText) {
		SkyCoordsEditor editor = new SkyCoordsEditor(model);
		editor.setToolTipText(toolTipText);
		registerSubView(editor);
		return editor;
	}

	/**
	 * @param parent the editor that receives the picked date
	 */
	protected IsoDatePicker makeIsoDateTimePanel(Editor parent, FieldID fieldID, String toolTipText) {
		IsoDatePicker picker = new IsoDatePicker(parent, fieldID);
		picker.setToolTipText(toolTipText);
		return picker;
	}

	/**
	 * The picker's ISO text field is registered with the parent under the field.
	 */
	protected CompactIsoDatePicker makeCompactIsoDateTimePanel(Editor parent, FieldID fieldID,
			String toolTipText, ZonedDateTime dateTime) {
		CompactIsoDatePicker picker = new CompactIsoDatePicker(parent, fieldID, dateTime);
		picker.setToolTipText(toolTipText);
		// Registered with the parent, not this editor, so the parent's model sets and reads the
		// field.
		parent.register(picker.getIsoDateTimeField(), fieldID);
		return picker;
	}
}
