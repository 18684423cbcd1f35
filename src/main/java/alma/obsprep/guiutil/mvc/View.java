/*
 * Base Swing panel that binds on-screen widgets to model fields keyed by FieldID. A subclass
 * builds and registers its widgets in build(). The model then pushes values through modelChanged,
 * which goes to update and then to a set overload chosen by widget class, translating
 * business-object values to display labels on the way. While a value is set programmatically, the
 * listeners stored in the listeners map are detached and then reattached, so the change is not
 * echoed back as user input. Field validity is shown by rewriting a widget's tooltip and colour,
 * and the GuiApi that supplies the colour palette is passed down to registered sub-views.
 */
package alma.obsprep.guiutil.mvc;

import alma.obsprep.guiutil.ColumnResizer;
import alma.obsprep.guiutil.mvc.widgets.OTBasicTextArea;
import alma.obsprep.guiutil.mvc.widgets.OTButtonGroup;
import alma.obsprep.guiutil.mvc.widgets.OTComboBox;
import alma.obsprep.guiutil.mvc.widgets.OTFileArea;
import alma.obsprep.guiutil.mvc.widgets.OTJTextArea;
import alma.obsprep.guiutil.mvc.widgets.OTTextArea;
import alma.obsprep.guiutil.mvc.widgets.OTTextField;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.gui.resources.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

abstract public class View extends JPanel implements ModelStatusSubscriber {

	/**
	 * The propertyName used to retrieve the mapping between the Java model
	 * representation of a value and the View's representation.
	 */
	public static String BO_MAPPING_CLIENT_PROPERTY = "BoMapping";

	/**
	 * The propertyName used to retrieve the mapping between the Java model
	 * representation of a value and the View's representation.
	 */
	public static String UI_MAPPING_CLIENT_PROPERTY = "UIMapping";

	/**
	 * Spacing in pixels used by layoutLabeledWidgets for both labels and widgets; changing it only
	 * affects layouts done afterwards.
	 */
	private Integer insetAboveComponent = 0;

	private Integer insetBelowComponent = 0;

	/**
	 * Text written into an editable combo box's editor when the value to show is not among its
	 * items.
	 */
	private static final String INVALID = "Invalid!";

	/**
	 * Client-property key under which a widget's original tooltip is kept while the widget shows a
	 * validation message.
	 */
	protected static final String TOOLTIP_TEXT = "TOOLTIP_TEXT";

	/**
	 * Taken from the model in setModel, so it stays null until a model is set.
	 */
	private Controller controller;

	private Model model;

	/**
	 * Per-widget map from business-object value (key) to display label (value), filled by
	 * createUILabelMapping and read in both directions by the lookup methods and setters.
	 */
	protected final Map<Component, Map<String,String>> uiLabelToBOMapping = new HashMap<Component, Map<String,String>>();

	/**
	 * Number of widgets added using {@link #addLabeledWidget(JLabel, JComponent)} since
	 * construction.
	 */
	protected int labeledWidgetsCount = 0;

	/**
	 * Widget to its own event listener, used to detach and reattach it around programmatic
	 * changes; each value must be the listener type its widget's suspend/resume overload casts to
	 * (ItemListener for check boxes, ActionListener for combo boxes and button groups, and so on).
	 */
	protected final Map<Object, Object> listeners = new HashMap<Object, Object>();

	protected String title = null;

	/**
	 * FieldID to widget; a later registration for the same FieldID replaces the earlier widget.
	 */
	private final Map<FieldID, JComponent> widgets = new HashMap<FieldID, JComponent>();

	/**
	 * Static, so each constructed View rewrites these shared colours for all views.
	 */
	private static Color enabledBackgroundColour, enabledForegroundColour,
			disabledBackgroundColour, disabledForegroundColour;

	private GuiApi guiApi;

	/**
	 * Child views that receive this view's GuiApi whenever setGuiApi is called.
	 */
	private final Set<View> subViews;

	public View() {

		// A throwaway text field supplies the look-and-feel's normal text colours for enabled
		// widgets.
		final JTextField jtf = new JTextField();
		enabledForegroundColour = jtf.getForeground();
		enabledBackgroundColour = jtf.getBackground();
		disabledForegroundColour = UIManager.getColor("Label.disabledForeground");
		disabledBackgroundColour = UIManager.getColor("Label.disabledBackground");
		this.guiApi = new GuiApi.Default(); /* TODO: Better defaults might be a good idea! */
		this.subViews = new HashSet<View>();
		
	}

	/**
	 * Passes true, so every widget registered in build() starts out disabled.
	 */
	public View(Model model) {
		this(model, true);
		
	}

	public View(Model model, boolean b) {
		// build() runs before setModel so that widgets are registered by the time a forced publish
		// tries to look them up by FieldID.
		this();
		build();
		if (model != null) {
			setModel(model, true);
		}

		// When b is true every registered widget is disabled and given the disabled colours, after
		// the initial values have been set.
		if (b) {
			for (final JComponent component : widgets.values()) {
				setEnabled(component, false);
			}
		}
	}

	/**
	 * Pairs the enabled flag with matching colours, because some look-and-feels leave colours
	 * unchanged when a component is disabled.
	 */
	protected void setEnabled(JComponent jComponent, boolean b) {
		jComponent.setEnabled(b);
		if (b == true) {
			jComponent.setBackground(enabledBackgroundColour);
			jComponent.setForeground(enabledForegroundColour);
		} else {
			jComponent.setBackground(disabledBackgroundColour);
			jComponent.setForeground(disabledForegroundColour);
		}
		
	}

	protected void setVisible(JComponent jComponent, boolean b) {
		jComponent.setVisible(b);
		
	}

	/**
	 * Only appends the two components; layoutLabeledWidgets relies on them being added label
	 * first, then widget.
	 */
	protected void addLabeledWidget(Container container, JLabel jLabel,
			JComponent jComponent) {
		container.add(jLabel);
		container.add(jComponent);
		
	}

	protected void addLabeledWidget(JLabel jLabel, JComponent jComponent) {
		addLabeledWidget(this, jLabel, jComponent);
		// Counts label/widget pairs, not components; this count becomes the row count in
		// layoutLabeledWidgets().
		labeledWidgetsCount++;
	}

	protected abstract void build();

	public Controller getController() {
		return controller;
	}

	public Model getModel() {
		return model;
	}

	public String getTitle() {
		return title;
	}

	protected void layoutLabeledWidgets() {
		layoutLabeledWidgets(this, labeledWidgetsCount);
		
	}

	/**
	 * Lays out n rows from the container's children, which must alternate label, widget, label,
	 * widget: for n = 2, components 0 and 2 go to column 0 of rows 0 and 1, and components 1 and 3
	 * go to column 1. An even-index child that is not a JLabel throws ClassCastException, and
	 * fewer than 2n children throws ArrayIndexOutOfBoundsException.
	 */
	protected void layoutLabeledWidgets(final Container container, int n) {
		final GridBagLayout gridBagLayout = new GridBagLayout();
		container.setLayout(gridBagLayout);

		final GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		// Starts at -1 because each half of the loop increments before reading.
		int componentIndex = -1;

		final Component[] components = container.getComponents();
		final Insets subsequentComponentInsets = new Insets(
				insetAboveComponent, insetBelowComponent, 0, 0);
		// Labels get 6 extra pixels on the right to separate them from their widget.
		final Insets labelComponentInsets = new Insets(insetAboveComponent,
				insetBelowComponent, 0, 6 /* right */
		);

		for (int i = 0; i < n; ++i) {

			gridBagConstraints.gridy = i;

			Component c = null;

			{
				++componentIndex;
				c = components[componentIndex];
				JLabel label = (JLabel) c;
				gridBagConstraints.gridx = 0;
				gridBagConstraints.insets = labelComponentInsets;
				label.setHorizontalAlignment(SwingConstants.LEFT);
				label.setVerticalAlignment(SwingConstants.CENTER);
				// Components are already in the container, so only their constraints are
				// registered; reusing one GridBagConstraints object works because GridBagLayout
				// stores a copy of it for each component.
				gridBagLayout.addLayoutComponent(c, gridBagConstraints);
			}
			{
				++componentIndex;
				c = components[componentIndex];
				gridBagConstraints.gridx = 1;
				gridBagConstraints.insets = subsequentComponentInsets;
				gridBagLayout.addLayoutComponent(c, gridBagConstraints);
			}
		}
	}

	// Implement ModelStatusSubscriber interface
	public void modelChanged(Model source, FieldID fieldID, Object value) {
		// A model change is shown by routing the value to the widget registered for that field.
		update(fieldID, value);
	}

	public void refresh() {
		// Asks the model to publish again so every subscribed view redraws its current values;
		// throws if no model is set.
		model.publish();
	}

	/**
	 * Reverse lookup from display label to business-object value, done by scanning values: with
	 * mapping {"A" -> "Alpha"}, passing "Alpha" returns "A". An unmapped label, or a null
	 * component or property, comes back unchanged.
	 */
	public String getUILabelToBOMapping(final JComponent component,
			String property) {
		if (component == null)
			return property;
		if (property == null)
			return property;

		if (uiLabelToBOMapping.containsKey(component)) {
			for (final String key : uiLabelToBOMapping.get(component).keySet()) {
				// If two business-object values share one display label, the one the HashMap
				// iterates first wins.
				if (uiLabelToBOMapping.get(component).get(key).equals(property))
					return key;
			}
		}
		return property; // Just return original value
	}

	/**
	 * Forward lookup from business-object value to display label; a value with no mapping is
	 * returned as given.
	 */
	protected String getBOMappingToUILabel(final JComponent component,
			String property) {
		if (component == null)
			return property;
		if (property == null)
			return property;

		if (uiLabelToBOMapping.containsKey(component)) {
			for (final String key : uiLabelToBOMapping.get(component).keySet()) {
				if (key.equals(property))
					return uiLabelToBOMapping.get(component).get(key);
			}
		}
		return property; // Just return original value
	}

	/**
	 * Shared by all register overloads; the widget's name defaults to the FieldID's text only when
	 * no name was set before.
	 */
	private void register0(JComponent widget, FieldID fieldID) {
		widgets.put(fieldID, widget);
		if (widget.getName() == null) {
			widget.setName(fieldID.toString());
		}
	}

	public void register(JButton widget, FieldID fieldID) {
		register0(widget, fieldID);
	}

	public void register(JRadioButton widget, FieldID fieldID) {
		register0(widget, fieldID);
	}

	public void register(JCheckBox widget, FieldID fieldID) {
		register0(widget, fieldID);
	}

	public void register(JComboBox widget, FieldID fieldID) {
		register0(widget, fieldID);
	}

	public void register(OTComboBox otComboBox, FieldID fieldID) {
		register0(otComboBox, fieldID);
	}

	public void register(JLabel widget, FieldID fieldID) {
		register0(widget, fieldID);
	}

	public void register(JList widget, FieldID fieldID) {
		register0(widget, fieldID);
	}

	public void register(JSlider widget, FieldID fieldID) {
		register0(widget, fieldID);
	}

	public void register(JSpinner widget, FieldID fieldID) {
		register0(widget, fieldID);
	}

	public void register(JTabbedPane widget, FieldID fieldID) {
		register0(widget, fieldID);
	}

	public void register(JTable widget, FieldID fieldID) {
		register0(widget, fieldID);
	}

	public void register(OTBasicTextArea textArea, FieldID fieldID) {
		register0(textArea, fieldID);
		// These client properties let code that only holds the inner text area find the field it
		// edits and the view that owns it.
		textArea.getJTextArea().putClientProperty("fieldId", fieldID);
		textArea.getJTextArea().putClientProperty("editor", this);
	}

	public void register(OTTextArea textArea, FieldID fieldID) {
		register0(textArea, fieldID);
		textArea.getJTextArea().putClientProperty("fieldId", fieldID);
		textArea.getJTextArea().putClientProperty("editor", this);
	}

	public void register(OTFileArea widget, FieldID fieldID) {
		register0(widget, fieldID);
	}

	public void register(JTextArea widget, FieldID fieldID) {
		register0(widget, fieldID);
		widget.putClientProperty("fieldId", fieldID);
		widget.putClientProperty("editor", this);
	}

	public void register(JTextField widget, FieldID fieldID) {
		register0(widget, fieldID);
		widget.putClientProperty("fieldId", fieldID);
		widget.putClientProperty("editor", this);
	}

	public void register(OTButtonGroup widget, FieldID fieldID) {
		register0(widget, fieldID);
	}

	public void register(JPanel widget, FieldID fieldID) {
		register0(widget, fieldID);
	}

	/**
	 * Clears the saved text after restoring it, so the next invalidate saves the then-current
	 * tooltip again.
	 */
	protected void restoreToolTipText(JComponent component) {
		if (component.getClientProperty(TOOLTIP_TEXT) == null) return;
		component.setToolTipText((String) component
				.getClientProperty(TOOLTIP_TEXT));
		component.putClientProperty(TOOLTIP_TEXT, null);
	}

	/**
	 * Reattaches the stored listener of every widget in the listeners map; the type checks must
	 * match those in suspendAllEvents.
	 */
	public void resumeAllEvents() {
		for (final Object key : listeners.keySet()) {
			if (key instanceof JCheckBox) {
				resumeEvents((JCheckBox) key);
			} else if (key instanceof JComboBox) {
				resumeEvents((JComboBox) key);
			} else if (key instanceof JList) {
				resumeEvents((JList) key);
			} else if (key instanceof JSpinner) {
				resumeEvents((JSpinner) key);
			} else if (key instanceof JTabbedPane) {
				resumeEvents((JTabbedPane) key);
			} else if (key instanceof OTButtonGroup) {
				resumeEvents((OTButtonGroup) key);
			} else if (key instanceof OTComboBox) {
				resumeEvents((OTComboBox) key);
			}
		}
	}

	/**
	 * Adds the listener again without checking, so calling this without a preceding suspend leaves
	 * the listener attached twice.
	 */
	public void resumeEvents(JCheckBox jCheckBox) {
		jCheckBox
				.addItemListener((ItemListener) listeners.get(jCheckBox));
		
	}

	public void resumeEvents(JComboBox jComboBox) {
		jComboBox.addActionListener((ActionListener) listeners
				.get(jComboBox));
		
	}

	public void resumeEvents(OTComboBox otComboBox) {
		otComboBox.addActionListener((ActionListener) listeners
				.get(otComboBox));
		
	}

	public void resumeEvents(JList jList) {
		jList.addListSelectionListener((ListSelectionListener) listeners
				.get(jList));
		
	}

	public void resumeEvents(JSpinner jSpinner) {
		jSpinner
				.addChangeListener((ChangeListener) listeners.get(jSpinner));
		
	}

	public void resumeEvents(JTabbedPane tabbedPane) {
		tabbedPane.addChangeListener((ChangeListener) listeners
				.get(tabbedPane));
		
	}

	public void resumeEvents(OTButtonGroup otButtonGroup) {
		otButtonGroup.addActionListener((ActionListener) listeners
				.get(otButtonGroup));
		
	}

	/**
	 * Returns null for a FieldID with no registered widget.
	 */
	public JComponent retrieve(FieldID fieldID) {
		return widgets.get(fieldID);
	}

	/**
	 * Returns the widget registered with the provided {@link FieldID}.
	 * @param fieldID
	 *            the field whose widget is wanted.
	 * @return the registered widget, or null if none is registered.
	 */
	public JComponent getComponent(FieldID fieldID) {
		return retrieve(fieldID);
	}

	protected void saveToolTipText(JComponent component) {
		// A missing tooltip is stored as an empty string so that a non-null client property always
		// means a tooltip has been saved.
		String tooltipText = component.getToolTipText();
		if (tooltipText == null) {
			tooltipText = "";
		}
		component.putClientProperty(TOOLTIP_TEXT, tooltipText);
	}

	/**
	 * Select label for a combobox without generating ItemStateChangeEvent
	 * 
	 * @param combo
	 *            {@link JComboBox} to set.
	 * @param selectedItem
	 *            object to set.
	 */
	public void set2(JComboBox combo, Object selectedItem) {
		// Detaching the stored listener first means the selection change fires no event to it.
		suspendEvents(combo);
		combo.setSelectedItem(selectedItem);
		resumeEvents(combo);
		
	}

	/**
	 * Select label for a combobox without generating ItemStateChangeEvent
	 * 
	 * @param combo
	 *            {@link OTComboBox} to set.
	 * @param selectedItem
	 *            object to set.
	 */
	public void set2(OTComboBox combo, Object selectedItem) {
		suspendEvents(combo);
		combo.setSelectedItem(selectedItem);
		resumeEvents(combo);
		
	}

	/**
	 * Unlike set2, this leaves listeners attached, so the change fires item events like a user
	 * click.
	 */
	public void set(JCheckBox widget, Boolean value) {
		widget.setSelected(value);
		
	}
	
	public void set2(JCheckBox widget, Boolean value) {
		suspendEvents(widget);
		widget.setSelected(value);
		resumeEvents(widget);
		
	}
	
	/**
	 * value is first converted from business-object value to display label. If the item is present
	 * it is selected and painted black; otherwise the selection is left as it was, an editable
	 * combo shows INVALID, and the text turns red. A null value counts as not present.
	 */
	public void set(JComboBox widget, String value) {
		suspendEvents(widget);
		if (value != null) {
			/* If the value is a BO mapping, then try to convert it to the
			 * equivalent UI mapping. */
			if (uiLabelToBOMapping.containsKey(widget)) {
				if (uiLabelToBOMapping.get(widget).containsKey(value))
					value = uiLabelToBOMapping.get(widget).get(value);
			}
		}
		if(includes(widget, value)) {
			widget.setSelectedItem(value);
			widget.setForeground(Color.BLACK);
		}
		else {
			/* Mark the unknown value in the editor and paint the widget red. */
			if(widget.isEditable()) widget.getEditor().setItem(INVALID);
			widget.setForeground(Color.RED);
		}
		resumeEvents(widget);
		
	}

	/**
	 * Sets selected item for the {@link OTComboBox}. Marks the combobox valid
	 * if it contains the value to be set, else invalid.
	 * 
	 * @param widget 
	 * 				{@link OTComboBox} widget for which the value needs to
	 *             		be set
	 * @param value
	 * 				string value
	 */
	public void set(OTComboBox widget, String value) {
		// No label mapping is applied here; callers going through set(JComponent, Object) have
		// already translated the value.
		suspendEvents(widget);
		if(includes(widget, value)) {
			widget.setSelectedItem(value);
			widget.setValid(true);
		}
		else {
			widget.setValid(false);
		}
		resumeEvents(widget);
	}

	/**
	 * Compares with equals against each item, so only items equal to the given String match.
	 */
	private boolean includes(JComboBox cb, String item) {
		if (item == null) return false;
		for (int i = 0 ; i < cb.getItemCount(); i++)
			if (item.equals(cb.getItemAt(i)))
				return true;
		return false;
	}

	private boolean includes(OTComboBox otComboBox, String item) {
		if (item == null) return false;
		for (int i = 0 ; i < otComboBox.getItemCount(); i++)
			if (item.equals(otComboBox.getItemAt(i)))
				return true;
		return false;
	}

	public void set(JComponent widget, Object value) {
		// An unregistered FieldID reaches here as a null widget and is ignored.
		if (widget == null) return;
		// Mark this as a programmatic change by putting client property
		// to true temporarily
		widget.putClientProperty("ProgrammaticChange", "true");
		try {
			final Class widgetClass = widget.getClass();
			// sValue is the mapped display label and is used by the text-like setters; the check
			// box, slider, spinner, table and list branches use the raw value instead.
			String sValue = value == null ? null : value.toString();
			// Convert a BO value to its UI label if a mapping exists
			if (sValue != null) {
				if (uiLabelToBOMapping.containsKey(widget)) {
					if (uiLabelToBOMapping.get(widget).containsKey(sValue))
						sValue = uiLabelToBOMapping.get(widget).get(sValue);
				}
			}
			// Most branches match the exact class, so a subclass of JTextField, JLabel and the
			// like falls through to the exception below; only the combo box and OT text and file
			// area branches accept subclasses.
			if (widgetClass.equals(JCheckBox.class)) {
				set((JCheckBox) widget, new Boolean(value.toString()));
			} else if (JComboBox.class.isAssignableFrom(widgetClass)) {
				set((JComboBox) widget, sValue);
			} else if (OTComboBox.class.isAssignableFrom(widgetClass)) {
				set((OTComboBox) widget, sValue);
			} else if (widgetClass.equals(JSlider.class)) {
				set((JSlider) widget, new Integer(value.toString()));
			} else if (widgetClass.equals(JSpinner.class)) {
				// For a number model, a Number is set directly. A String is parsed as a double
				// and, if the model currently holds an Integer, truncated: "3.7" becomes 3, while
				// a Double model gets 3.7.
				final JSpinner spinner = (JSpinner) widget;
				final SpinnerModel spinnerModel = spinner.getModel();
				if(spinnerModel instanceof SpinnerNumberModel) {
					final Number spinnerNumber = ((SpinnerNumberModel)spinnerModel).getNumber();
					if(value instanceof Number) {
						set(spinner, (Number)value);
					}
					else if((value instanceof String) && (spinnerNumber instanceof Integer)) {
						set(spinner, (Integer)(int)Double.valueOf(Double.parseDouble(value.toString())).intValue());
					}
					else if((value instanceof String) && (spinnerNumber instanceof Double)) {
						set(spinner, Double.valueOf(Double.parseDouble(value.toString())));
					}
					else {
						// Reached for non-String, non-Number values and for Strings when the model
						// holds a number type other than Integer or Double.
						throw new AssertionError("Unhandled spinner data type: " + value.getClass().getSimpleName()); 
					}
				}
				else if(spinnerModel instanceof SpinnerDateModel) {
					set(spinner, (Date) value);
				}
			} else if (widgetClass.equals(JTextField.class)) {
				set((JTextField) widget, sValue);
			} else if (widgetClass.equals(OTTextField.class)) {
				set((OTTextField) widget, sValue);
			} else if (widgetClass.equals(JTextArea.class)) {
				set((JTextArea) widget, sValue);
			} else if (widgetClass.equals(OTJTextArea.class)) {
				set((OTJTextArea) widget, sValue);
			} else if (OTTextArea.class.isAssignableFrom(widgetClass)) {
				set((OTTextArea) widget, sValue);
			} else if (OTBasicTextArea.class.isAssignableFrom(widgetClass)) {
				set((OTBasicTextArea) widget, sValue);
			} else if (OTFileArea.class.isAssignableFrom(widgetClass)) {
				set((OTFileArea) widget, sValue);
			} else if (widgetClass.equals(JLabel.class)) {
				set((JLabel) widget, sValue);
			} else if (widgetClass.equals(OTButtonGroup.class)) {
				set((OTButtonGroup) widget, sValue);
			} else if (widgetClass.equals(JButton.class)
					|| widgetClass.equals(JRadioButton.class)) {
				// Not stateful, no setter required.
			} else if (widgetClass.equals(Table.class)) {
				set((Table) widget, (Object[][]) value);
			} else if (widgetClass.equals(JList.class)) {
				set((JList) widget, (String[]) value);
			} else {
				// Every unlisted widget type fails loudly here instead of silently showing
				// nothing.
				throw new RuntimeException("Unknown widget class: " + widgetClass.getName());
			}
		} finally {
			// Unmark this as a programmatic change
			widget.putClientProperty("ProgrammaticChange", null);
		}
	}

	public void set(JLabel label, String value) {
		if (value == null)
			return;
		label.setText(value.toString());
		
	}

	/**
	 * Selects by index: values {0, 2} select the first and third rows, with listeners detached
	 * during the change.
	 */
	public void set(JList list, Integer[] values) {
		if (values == null)
			return;
		suspendEvents(list);
		final int[] newValues = new int[values.length];
		for (int i = 0; i < newValues.length; ++i) {
			newValues[i] = values[i].intValue();
		}
		list.setSelectedIndices(newValues);
		resumeEvents(list);
		
	}

	/**
	 * Replaces all rows but keeps the existing column names, adding numbered names for any extra
	 * columns in the first row. With names "X" and "Y" and rows four wide, the headers become X,
	 * Y, "3", "4". Tables whose model is not a DefaultTableModel are left untouched.
	 */
	public void set(Table widget, Object[][] value) {
		final TableModel tableModel = widget.getModel();
		if(!(tableModel instanceof DefaultTableModel)) return;
		final DefaultTableModel model = (DefaultTableModel)tableModel;
		/* Preserve existing column names if the new data does not provide a
		 * header name for all columns. */
		final List<String> columnNames = new ArrayList<String>();
		final int nOldColumnNames = model.getColumnCount();
		for(int i = 0 ; i < nOldColumnNames ; i++)
			columnNames.add(model.getColumnName(i));
		// An empty array keeps the old names and leaves zero rows.
		if(value.length > 0)
			while(columnNames.size() < value[0].length) columnNames.add(Integer.toString(columnNames.size() + 1));
		model.setDataVector(value, columnNames.toArray(new String[columnNames.size()]));
		// Column widths are recomputed after the new data is in place so they fit the new
		// contents.
		ColumnResizer.adjustColumnPreferredWidths(widget);
		
	}

	/**
	 * Selects each list element whose text equals one of the given values; an empty array leaves
	 * the selection as it was.
	 */
	public void set(JList widget, String[] values) {
		if (values == null)
			return;
		suspendEvents(widget);
		if (values.length != 0) {
			final ListModel model = widget.getModel();
			// One slot per requested value, preset to -1; slots left at -1 stand for values not
			// found in the list.
			int[] indices = new int[values.length];
			for (int i = 0; i < values.length; ++i) {
				indices[i] = -1;
			}
			int selectionCount = 0;
			for (int i = 0; i < model.getSize(); ++i) {
				// Assumes every list element is a String; any other element type throws
				// ClassCastException.
				final String elementAt = (String) model.getElementAt(i);
				for (final String element : values) {
					if (elementAt.equals(element)) {
						indices[selectionCount++] = i;
					}
				}
			}
			widget.setSelectedIndices(indices);
		}
		resumeEvents(widget);
		
	}

	public void set(JSlider widget, Integer value) {
		if (value == null)
			return;
		widget.setValue(value);
		
	}

	public void set(JSpinner spinner, Number value) {
		if (value == null)
			return;
		spinner.setValue(value);
		
	}

	public void set(JSpinner spinner, Date value) {
		if (value == null)
			return;
		spinner.setValue(value);
		
	}

	public void set(JTextArea widget, String value) {
		if (value == null)
			return;
		widget.setText(value);
		
	}

	public void set(OTTextArea widget, String value) {
		if(value == null) return;
		widget.setText(value);
		
	}

	public void set(OTBasicTextArea widget, String value) {
		if(value == null) return;
		widget.setText(value);
		
	}

	public void set(OTFileArea widget, String value) {
		if (value == null)
			return;
		widget.setText(value);
		
	}

	public void set(JTextField widget, String value) {
		if (value == null)
			return;
		widget.setText(value.toString());
		
	}

	/**
	 * Sets selected item for the {@link OTButtonGroup}. Paints the text black if
	 * the selection succeeds, else red.
	 * 
	 * @param widget 
	 * 				{@link OTButtonGroup} widget for which the value needs to
	 *             		be set
	 * @param value
	 * 				string value
	 */
	public void set(OTButtonGroup widget, String value) {
		try {
			// Looks the value up as a business-object value and, if the matching button carries a
			// display label, selects by that label instead.
			final JRadioButton button = widget.findButtonWithBOMapping(value);
			// If item shows different label set that as selection
			if (button != null) {
				final String uiProperty = (String) button
						.getClientProperty(UI_MAPPING_CLIENT_PROPERTY);
				if (uiProperty != null)
					value = uiProperty;
			}
			widget.setSelectedItem(value);
			// Black marks a successful selection; any RuntimeException during lookup or selection
			// paints the group red and leaves the old selection.
			widget.setForeground(Color.BLACK);
		} catch (final RuntimeException e) {
			widget.setForeground(Color.RED);
		}
		
	}

	public void setModel(Model model) {
		setModel(model, false);
		
	}

	/**
	 * The controller always comes from the model, and force makes the model publish at once so the
	 * new view is filled straight away.
	 */
	public void setModel(Model model, boolean force) {
		this.model = model;
		controller = model.getController();
		this.model.subscribe(this);
		if (force) {
			model.publish();
		}
		
	}

	public void setTitle(String title) {
		this.title = title;
		this.setBorder(BorderFactory.createTitledBorder(title));
		
	}

	/**
	 * Detaches the stored listener of every widget in the listeners map, typically paired with
	 * resumeAllEvents around a batch of changes.
	 */
	public void suspendAllEvents() {
		for (final Object key : listeners.keySet()) {
			if (key instanceof JCheckBox) {
				suspendEvents((JCheckBox) key);
			} else if (key instanceof JComboBox) {
				suspendEvents((JComboBox) key);
			} else if (key instanceof JList) {
				suspendEvents((JList) key);
			} else if (key instanceof JSpinner) {
				suspendEvents((JSpinner) key);
			} else if (key instanceof JTabbedPane) {
				suspendEvents((JTabbedPane) key);
			} else if (key instanceof OTButtonGroup) {
				suspendEvents((OTButtonGroup) key);
			} else if (key instanceof OTComboBox) {
				suspendEvents((OTComboBox) key);
			}
		}
	}

	public void suspendEvents(JCheckBox jCheckBox) {
		jCheckBox
				.removeItemListener((ItemListener) listeners.get(jCheckBox));
		
	}

	public void suspendEvents(JComboBox jComboBox) {
		/* Remove the listener repeatedly, as it may have been added more
		 * than once.
		 */
		final ActionListener listener = (ActionListener) listeners.get(jComboBox);
		// Loops until no copy is left, because unpaired resume calls can attach the same listener
		// several times; a missing (null) listener is never found, so the loop ends at once.
		while(Arrays.asList(jComboBox.getActionListeners()).contains(listener)) {
			jComboBox.removeActionListener((ActionListener) listeners.get(jComboBox));
		}
		
	}

	public void suspendEvents(OTComboBox otComboBox) {
		otComboBox.removeActionListener((ActionListener) listeners
				.get(otComboBox));
		
	}

	public void suspendEvents(JList jList) {
		jList.removeListSelectionListener((ListSelectionListener) listeners
				.get(jList));
		
	}

	public void suspendEvents(JSpinner jSpinner) {
		jSpinner
				.removeChangeListener((ChangeListener) listeners.get(jSpinner));
		
	}

	public void suspendEvents(JTabbedPane tabbedPane) {
		tabbedPane.removeChangeListener((ChangeListener) listeners
				.get(tabbedPane));
		
	}

	public void suspendEvents(OTButtonGroup otButtonGroup) {
		otButtonGroup.removeActionListener((ActionListener) listeners
				.get(otButtonGroup));
		
	}

	/**
	 * Passing a FieldID that has no registered widget does nothing, since set ignores a null
	 * widget.
	 */
	public void update(FieldID fieldID, Object value) {
		JComponent retrievedJComponent = retrieve(fieldID);
		set(retrievedJComponent, value);
		
	}

	/**
	 * @return the {@link GuiApi} assigned to this {@link View}.
	 */
	protected final GuiApi getGuiApi() {
		return this.guiApi;
	}

	/**
	 * Sets the {@link GuiApi} for this {@link View}, and assigns it to all
	 * registered sub-{@link View}s.
	 * @param guiApi
	 *            the {@link GuiApi} to use.
	 */
	public void setGuiApi(final GuiApi guiApi) {
		// Propagates recursively, so every nested sub-view gets the same GuiApi.
		this.guiApi = guiApi;
		for(final View subView : this.subViews) {
			subView.setGuiApi(guiApi);
		}
	}

	protected boolean registerSubView(final View subView) {
		// Returns false if the view is already registered.
		return this.subViews.add(subView);
	}

	protected boolean forgetSubView(final View subView) {
		return this.subViews.remove(subView);
	}

	public boolean isSubViewsEmpty() {
		return this.subViews.isEmpty();
	}
	public Set<View> getSubViews() {
		// Returns the live set, so changes made through it affect which views setGuiApi reaches.
		return this.subViews;
	}
	
	private void setComponentColor(final JComponent component, final Color color) {
		component.setForeground(color);
		// A table's header is recoloured too, so the column titles show the same error or normal
		// colour.
		if(component instanceof JTable) {
			((JTable)component).getTableHeader().setForeground(color);
		}
	}

	public void invalidate(final FieldID invalidFieldId, final String htmlMessage) {
		final JComponent component = this.widgets.get(invalidFieldId);
		// Unlike update, an unregistered FieldID is an error here.
		if(component == null) throw new IllegalArgumentException("Unknown FieldID: " + invalidFieldId);
		invalidate(component, htmlMessage);
	}

	/** Trim the html head and tail tags. */
	private String trimHtmlHeadAndTailTags(final String htmlString) {
		// The search is case-insensitive and keeps the original case: "<HTML>Hi</HTML>" gives
		// "Hi". Text without an opening html tag is returned whole, and a missing closing tag
		// keeps everything to the end.
		if(htmlString == null) return null;
		final String intermediate = htmlString.toLowerCase();
		if(!intermediate.contains("<html>")) return htmlString;
		final int begin = intermediate.indexOf("<html>") + "<html>".length();
		int end = intermediate.indexOf("</html>");
		if(end == -1) end = htmlString.length();
		return htmlString.substring(begin, end);
	}

	public void invalidate(final JComponent component, final String htmlMessage) {
		// The original tooltip is saved only on the first invalidation, so repeated messages never
		// replace it with an earlier error tooltip.
		if (component.getClientProperty(TOOLTIP_TEXT) == null) this.saveToolTipText(component);
		final StringBuffer sb = new StringBuffer();
		final String initialTooltipText = (String) component.getClientProperty(TOOLTIP_TEXT);
		sb.append("<html><body width=\"400\">");
		final String trimmedInitialToolTipText = this.trimHtmlHeadAndTailTags(initialTooltipText);
		if(trimmedInitialToolTipText != null) {
			// Joins the original tooltip and the message with a full stop and a line break: "Set
			// the count" plus "Too large" gives "Set the count.<br>Too large" inside a
			// 400-pixel-wide body.
			if(trimmedInitialToolTipText.endsWith(".")) {
				sb.append(trimmedInitialToolTipText).append("<br>").append(htmlMessage);
			}
			else {
				sb.append(trimmedInitialToolTipText).append(".<br>").append(htmlMessage);
			}
		}
		else {
			sb.append(htmlMessage);
		}
		sb.append("</body></html>");
		component.setToolTipText(sb.toString());
		final ColorPalette colorPalette = this.getGuiApi().getColorPalette();
		/* Fall back to plain red without a ColorPalette. */
		if(colorPalette == null) {
			// Plain red is used when the GuiApi supplies no palette.
			this.setComponentColor(component, Color.RED);
		}
		else {
			this.setComponentColor(component, colorPalette.getErrorColor());
		}
	}

	public void revalidate(final FieldID validFieldId) {
		final JComponent component = this.widgets.get(validFieldId);
		if(component == null) throw new IllegalArgumentException("Unknown FieldID: " + validFieldId);
		revalidate(component);
	}

	public void revalidate(final JComponent component) {
		// Undoes invalidate: restores the saved tooltip and switches back to the palette's
		// foreground colour, or to black if there is no palette.
		restoreToolTipText(component);
		final ColorPalette colorPalette = this.getGuiApi().getColorPalette();
		/* Fall back to plain black without a ColorPalette. */
		if(colorPalette == null) {
			this.setComponentColor(component, Color.BLACK);
		}
		else {
			this.setComponentColor(component, colorPalette.getForegroundColor());
		}
	}

	public void fieldInvalid(final Model model, final FieldID invalidFieldId, final String htmlMessage) {
		// The model argument is ignored; the field is looked up only in this view's own
		// registrations.
		this.invalidate(invalidFieldId, htmlMessage);
	}

	public void fieldValid(final Model model, final FieldID validFieldId) {
		this.revalidate(validFieldId);
	}

	public boolean isMultipage() {
		// Subclasses that show several pages override this.
		return false;
	}

	public Integer getInsetAboveComponent() {
		return insetAboveComponent;
	}

	public void setInsetAboveComponent(Integer insetAboveComponent) {
		this.insetAboveComponent = insetAboveComponent;
	}

	public Integer getInsetBelowComponent() {
		return insetBelowComponent;
	}

	public void setInsetBelowComponent(Integer insetBelowComponent) {
		this.insetBelowComponent = insetBelowComponent;
	}
	
	/**
     * Creates a mapping between the Business Object value and its translatable
     * label. 
     * @param component 
	 * 					The widget where this mapping has to be used
	 * @param boLabel 
	 * 					The object stored in the model
	 * @param uiLabel 
	 * 					The translatable label for display to the user
	 */
	public void createUILabelMapping(JComboBox component, String boLabel, String uiLabel) {
		 // The per-widget map is created on first use; mapping the same business-object value
		 // again replaces its earlier label.
		 Map<String, String> map = uiLabelToBOMapping.get(component);
		 if (map == null) {
			 map = new HashMap<String, String>();
			 uiLabelToBOMapping.put(component, map);
		 }
	     map.put(boLabel, uiLabel);
	}
}
