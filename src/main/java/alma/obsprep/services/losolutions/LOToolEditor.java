/*
 * Builds the Swing view of the LO tool on an LOToolModel and keeps it in step with the model's
 * receiver type. Widgets are bound to the model through the FieldIDs declared here and those of
 * LOToolTuningParametersModel. The SSB and DSB baseband tables share one CardLayout panel under
 * the card names "false" and "true", the same strings the receiver type chooser carries. A type
 * change arriving from the chooser (widgetUpdated) or from the model (update) goes through
 * showType, which flips the card, refills the band chooser and sets which table getSelectedRow
 * reads.
 */
package alma.obsprep.services.losolutions;

import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.services.losolutions.wrappers.SidebandPreferenceWrapper;
import alma.obsprep.services.losolutions.wrappers.SidebandSelectWrapper;
import alma.valuetypes.Frequency;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * LOToolEditor: the view of the LO tool (receiver, baseband tables, LO1, results). Frequencies in
 * the tables are typed as a number in GHz or as a number and unit, e.g. "230.538" or "345796 MHz".
 */
public class LOToolEditor extends Editor {

	private static final long serialVersionUID = 1L;

	/** Receiver band text shown when no band is chosen. */
	public static final String UNDEFINED_RXB = "undefined";

	/**
	 * Each key binds one widget made in build to the model; feedback and hardware info are bound
	 * to plain labels through initEvents.
	 */
	public static final FieldID RECEIVERTYPE_FID = new FieldID("Receiver Type");

	public static final FieldID RECEIVERBAND_FID = new FieldID("Receiver Band");

	public static final FieldID HARDWAREINFO_FID = new FieldID("Hardware Info");

	public static final FieldID ADDBUTTON_FID = new FieldID("Add");

	public static final FieldID DELETEBUTTON_FID = new FieldID("Delete");

	public static final FieldID CALCBUTTON_FID = new FieldID("Calculate");

	public static final FieldID FEEDBACK_FID = new FieldID("Feedback");

	public static final FieldID REQUESTLO1_FID = new FieldID("Request LO1");

	/**
	 * The receiver types offered in the receiver type chooser.
	 */
	public enum ReceiverType {
		/**
		 * The boolean has to match the chooser values "false" and "true", since getItem maps those
		 * texts back to a type.
		 */
		SSB(false),
		DSB(true);

		/** true for a double sideband receiver */
		final boolean isDsb;

		ReceiverType(boolean isDsb) {
			this.isDsb = isDsb;
		}

		/**
		 * The receiver type shown by the given chooser text: its name, or "true" for DSB and
		 * "false" for SSB (the value the model publishes).
		 */
		static ReceiverType getItem(String text) {
			// Both forms are accepted: "dsb" or "DSB" by name, or the published boolean text; for
			// example getItem("false") gives SSB.
			for (ReceiverType type : values()) {
				if (type.name().equalsIgnoreCase(text) || String.valueOf(type.isDsb).equals(text)) {
					return type;
				}
			}
			// Any other text throws, including "null", which is what String.valueOf makes of a
			// null chooser value.
			throw new IllegalArgumentException("No receiver type " + text);
		}
	}

	/**
	 * Both tables exist at once; only the one on the visible card is meant to be edited.
	 */
	private JTable ssbTable, dsbTable;

	private JPanel tables;

	private JComboBox<String> bandBox;

	/**
	 * CardLayout shows the first card added, the SSB table, so false matches the view at start.
	 */
	private boolean dsbShown;

	public LOToolEditor(LOToolModel model) {
		// The model must be set first, because build reads the SSB, DSB and LO1 models through
		// getModel.
		setModel(model);
		build();
		// Subscribing only after build means updates find the widgets already in place; publish
		// follows so the view gets the model's present tuning values.
		model.getTuningParametersModel().subscribe(this);
		model.getTuningParametersModel().publish();
	}

	/**
	 * Opens the LO tool with a new document in a window of its own.
	 */
	public static void showTool(Frame owner) {
		// The model starts with no document; a fresh LOToolParameters is set only once the editor
		// exists.
		LOToolModel model = new LOToolModel(null);
		LOToolEditor editor = new LOToolEditor(model);
		model.setDocument(new LOToolParameters());
		// Non-modal (false), so the owner frame stays usable while the tool is open; closing
		// disposes the dialog.
		JDialog window = new JDialog(owner, "LO Tool", false);
		window.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		window.add(editor);
		window.pack();
		window.setLocationRelativeTo(owner);
		window.setVisible(true);
	}

	@Override
	public LOToolModel getModel() {
		return (LOToolModel) super.getModel();
	}

	@Override
	protected void build() {
		setLayout(new BorderLayout());
		Map<String, String> typeLabels = new HashMap<String, String>();
		typeLabels.put("false", "SSB");
		typeLabels.put("true", "DSB");
		// The values "false" and "true" are shown as SSB and DSB through typeLabels, and are also
		// the card names of the tables panel.
		JComboBox type = makeComboBox(RECEIVERTYPE_FID, new String[] { "false", "true" },
				"Single or separated sideband (SSB) or double sideband (DSB) receiver", typeLabels);
		// Starts with the SSB band list, matching the SSB card that shows first.
		bandBox = makeComboBox(RECEIVERBAND_FID, bandOptions(false), "The receiver band; undefined: the band that holds the sky frequencies");
		JPanel receiver = new JPanel(new FlowLayout(FlowLayout.LEFT));
		receiver.add(makeLabel("Receiver type"));
		receiver.add(type);
		receiver.add(makeLabel("Band"));
		receiver.add(bandBox);
		receiver.add(makeButton(ADDBUTTON_FID, "Add Baseband", "Add a baseband after the selected one"));
		receiver.add(makeButton(DELETEBUTTON_FID, "Delete Baseband", "Delete the selected baseband"));

		ssbTable = table(getModel().getSSBTableModel(), getModel().getSSBTableModel().getLongValues());
		dsbTable = table(getModel().getDSBTableModel(), getModel().getDSBTableModel().getLongValues());
		tables = new JPanel(new CardLayout());
		// These card names must stay equal to the chooser values, because showType selects the
		// card by Boolean.toString.
		tables.add(new JScrollPane(ssbTable), "false");
		tables.add(new JScrollPane(dsbTable), "true");
		tables.setBorder(BorderFactory.createTitledBorder("Basebands (an IF of 0 lets the tool choose it)"));

		JCheckBox requestLO1 = makeCheckBox(REQUESTLO1_FID, "Ask for this LO1; the IFs then follow from it");
		requestLO1.setText("Request LO1");
		ValueUnitPairEditor lo1 = makeValueUnitPairEditor(getModel().getLO1Model(), "The LO1 frequency asked for");
		// Disabled at start; the item listener below enables it only while the checkbox is ticked.
		lo1.setEnabled(false);
		requestLO1.addItemListener(e -> lo1.setEnabled(requestLO1.isSelected()));
		// A single space keeps the label's height while there is no message to show.
		JLabel feedback = makeLabel(" ");
		feedback.setForeground(Color.RED);
		initEvents(feedback, FEEDBACK_FID);
		JPanel calculate = new JPanel(new BorderLayout());
		JPanel lo1Row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		lo1Row.add(requestLO1);
		lo1Row.add(lo1);
		lo1Row.add(makeButton(CALCBUTTON_FID, "Calculate", "Compute the LO tuning for the basebands"));
		calculate.add(lo1Row, BorderLayout.NORTH);
		calculate.add(feedback, BorderLayout.CENTER);

		JLabel lo1Result = makeLabel(" ");
		// Shows the computed LO1, bound to the tuning model that the constructor subscribes to.
		initEvents(lo1Result, LOToolTuningParametersModel.LO1_FID);
		JPanel results = new JPanel(new BorderLayout());
		results.setBorder(BorderFactory.createTitledBorder("Tuning"));
		results.add(lo1Result, BorderLayout.NORTH);
		results.add(new JScrollPane(makeTable(LOToolTuningParametersModel.LO2TABLE_FID, "The tuning of each baseband", false,
				new String[] { "Baseband", "LO2 (GHz)", "IF (GHz)", "LSB sky (GHz)", "USB sky (GHz)" })), BorderLayout.CENTER);
		results.setPreferredSize(new java.awt.Dimension(700, 150));

		JLabel hardware = makeLabel(" ");
		initEvents(hardware, HARDWAREINFO_FID);
		hardware.setBorder(BorderFactory.createTitledBorder("Hardware"));

		JPanel centre = new JPanel();
		centre.setLayout(new BoxLayout(centre, BoxLayout.Y_AXIS));
		centre.add(tables);
		centre.add(calculate);
		centre.add(results);
		add(receiver, BorderLayout.NORTH);
		add(centre, BorderLayout.CENTER);
		add(hardware, BorderLayout.EAST);
	}

	/** @return "undefined" and the numbers of the bands of the receiver kind */
	private static String[] bandOptions(boolean dsb) {
		// Example: with dsb false the list is "undefined" followed by the number of each band
		// whose type is not DSB.
		List<String> options = new ArrayList<String>();
		options.add(UNDEFINED_RXB);
		for (String name : ReceiverBand.getKnownReceiverBandNames()) {
			ReceiverBand band = ReceiverBand.getReceiverBand(name);
			// Bands are compared with the business ReceiverType enum, not the nested chooser enum
			// of this class.
			if ((band.getReceiverType() == alma.obsprep.bo.enumerations.ReceiverType.DSB) == dsb) {
				options.add(Integer.toString(band.getNumber()));
			}
		}
		return options.toArray(new String[0]);
	}

	/** A baseband table: choosers for sidebands, frequencies in GHz, repainted after each edit. */
	private JTable table(TableModel model, Object[] longValues) {
		JTable table = new JTable(model);
		table.setName(model.getClass().getSimpleName());
		CellEditorListener repaint = new CellEditorListener() {
			public void editingStopped(ChangeEvent e) {
				table.repaint();
			}

			public void editingCanceled(ChangeEvent e) {
			}
		};
		// Parses "345796 MHz" as 345796 in MHz and "230.538" as GHz; the text is split on
		// whitespace, so "230.538GHz" with no space fails as a number.
		DefaultCellEditor frequency = new DefaultCellEditor(new JTextField()) {
			private static final long serialVersionUID = 1L;

			@Override
			public Object getCellEditorValue() {
				String[] text = super.getCellEditorValue().toString().trim().split("\\s+");
				Frequency f = Frequency.createFrequency();
				f.setContentAndUnit(Double.parseDouble(text[0]), text.length > 1 ? text[1] : Frequency.UNIT_GHZ);
				f.getContentInGHz(); // refuses an unknown unit
				return f;
			}

			@Override
			public Component getTableCellEditorComponent(JTable t, Object value, boolean selected, int row, int column) {
				// The editor opens on the bare GHz number, so a 230.538 GHz cell starts as
				// "230.538" and an empty cell as "".
				JTextField field = (JTextField) super.getTableCellEditorComponent(t, value == null ? "" : ((Frequency) value).getContentInGHz(),
						selected, row, column);
				field.selectAll(); // typing replaces the old value
				return field;
			}

			@Override
			public boolean stopCellEditing() {
				// Parsing here turns a bad entry into a red border and a false return, which keeps
				// the editor open instead of storing the value; an empty entry also fails, because
				// parseDouble rejects "".
				try {
					getCellEditorValue();
				} catch (RuntimeException e) {
					((JTextField) getComponent()).setBorder(BorderFactory.createLineBorder(Color.RED));
					return false;
				}
				((JTextField) getComponent()).setBorder(BorderFactory.createEmptyBorder());
				return super.stopCellEditing();
			}
		};
		table.setDefaultEditor(Frequency.class, frequency);
		table.setDefaultEditor(SidebandPreferenceWrapper.class, new DefaultCellEditor(new JComboBox<Object>(SidebandPreferenceWrapper.values())));
		table.setDefaultEditor(SidebandSelectWrapper.class, new DefaultCellEditor(new JComboBox<Object>(SidebandSelectWrapper.values())));
		// No editor is set for Double here, so JTable's own number editor is used, and its edits
		// trigger the repaint as well.
		for (Class<?> c : new Class<?>[] { Frequency.class, SidebandPreferenceWrapper.class, SidebandSelectWrapper.class, Double.class }) {
			table.getDefaultEditor(c).addCellEditorListener(repaint);
		}
		table.setDefaultRenderer(Frequency.class, new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void setValue(Object value) {
				// Locale.ROOT keeps a decimal point whatever the user's locale, for example
				// "230.538000 GHz".
				setText(value == null ? "" : String.format(Locale.ROOT, "%.6f GHz", ((Frequency) value).getContentInGHz()));
			}
		});
		// Each column is sized by rendering its sample from longValues, plus 10 px, but never
		// narrower than 90 px.
		for (int i = 0; i < longValues.length; i++) {
			Component c = table.getDefaultRenderer(model.getColumnClass(i)).getTableCellRendererComponent(table, longValues[i], false, false, 0, i);
			table.getColumnModel().getColumn(i).setPreferredWidth(Math.max(c.getPreferredSize().width + 10, 90));
		}
		table.setPreferredScrollableViewportSize(new java.awt.Dimension(700, 100));
		return table;
	}

	/**
	 * A change of receiver type shows the table of that type and its bands.
	 */
	@Override
	public Object widgetUpdated(FieldID fieldID, Object value) {
		// The chooser may hand over a name or the boolean text; getItem accepts both.
		if (fieldID == RECEIVERTYPE_FID) {
			showType(ReceiverType.getItem(String.valueOf(value)).isDsb);
		}
		return value;
	}

	@Override
	public void update(FieldID fieldID, Object value) {
		// Values from the model are read as booleans: only "true", in any case, gives DSB, and
		// every other value gives SSB.
		if (fieldID == RECEIVERTYPE_FID) {
			showType(Boolean.parseBoolean(String.valueOf(value)));
		}
		// super.update runs for every field, the receiver type included.
		super.update(fieldID, value);
	}

	private void showType(boolean dsb) {
		// The card and the band list change only when the type actually changes or the band
		// chooser is empty, so a repeated value leaves the chosen band alone.
		if (dsb != dsbShown || bandBox.getItemCount() == 0) {
			dsbShown = dsb;
			((CardLayout) tables.getLayout()).show(tables, Boolean.toString(dsb));
			suspendEvents(bandBox);
			// The new list replaces the old one, and the selection moves to its first entry,
			// "undefined".
			bandBox.setModel(new DefaultComboBoxModel<String>(bandOptions(dsb)));
			resumeEvents(bandBox);
		}
	}

	/**
	 * Index of the selected row of the baseband table shown, -1 if none.
	 */
	public int getSelectedRow() {
		// Reads the table on the visible card, so a selection left in the hidden table is ignored.
		return (dsbShown ? dsbTable : ssbTable).getSelectedRow();
	}
}
