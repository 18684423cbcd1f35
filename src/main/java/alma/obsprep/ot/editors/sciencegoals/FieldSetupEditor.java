/*
 * Shows a science goal's targets as a single-selection list of names, with buttons to add, delete
 * and import targets, above a nested editor of the target chosen. Choosing a row sends its index
 * to the controller as FID_SELECTED. The model answers through update with FID_TARGETS (the names)
 * and FID_SELECTED (the index), and the settingList flag keeps those model-driven list changes
 * from being sent back as edits. The import button opens a file chooser in widgetUpdated and hands
 * on a reader of the file, and the import's outcome comes back as a message to show. The nested
 * editor swaps between a pointings table and a rectangle editor as the field type changes.
 */
package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.editors.obsproject.RectangleEditor;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.models.sciencegoals.FieldSetupModel;
import alma.obsprep.ot.models.sciencegoals.FieldSetupModel.TargetModel;
import alma.obsprep.util.GUIUtilities;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Velocity;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Editor of the field setup of a science goal: the list of its targets (added one by one or
 * imported from a CSV source list) and the target chosen in it, with its pointings or rectangle.
 */
public class FieldSetupEditor extends Editor {

	private static final long serialVersionUID = 1L;

	/** The targets of a goal; published with the science goal whenever its targets are shown. */
	public static final FieldID FID_TABBEDPANE = new FieldID("FieldSetupEditor.tabbedPane");

	/**
	 * Row i holds the display text of the model's i-th target, so only the index, never the text,
	 * identifies a target.
	 */
	private final DefaultListModel<String> names = new DefaultListModel<String>();

	private final JList<String> targets = new JList<String>(names);

	/** Set while the model sets the list, whose events are then no edits. */
	private boolean settingList;

	public FieldSetupEditor(FieldSetupModel model) {
		setModel(model);
		build();
	}

	@Override
	protected void build() {
		setLayout(new BorderLayout());
		FormPanel top = new FormPanel("Targets");
		targets.setName("FieldSetupEditor.targets");
		targets.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		targets.setVisibleRowCount(4);
		targets.addListSelectionListener(e -> {
			// Events are dropped while the model fills or selects the list, while a selection is
			// still adjusting (e.g. during a mouse drag), and when nothing is selected (index -1).
			if (!settingList && !e.getValueIsAdjusting() && targets.getSelectedIndex() >= 0) {
				getController().widgetUpdated(this, FieldSetupModel.FID_SELECTED, targets.getSelectedIndex());
			}
		});
		top.row(null, new JScrollPane(targets));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(makeButton(FieldSetupModel.FID_ADD_TARGET, "Add Target", "Add a target to the science goal"));
		buttons.add(makeButton(FieldSetupModel.FID_REMOVE_TARGET, "Delete Target", "Delete the target selected"));
		// The tooltip gives the column order the import expects; this editor only opens the file
		// and does not parse it.
		buttons.add(makeButton(FieldSetupModel.FID_IMPORT, "Import Source List...",
				"<html>Add the targets of a file of comma-separated values, one source a line:<br>"
						+ "name, RA, Dec, pm RA, pm Dec, velocity, frame, Doppler type, peak continuum flux, peak line flux,<br>"
						+ "continuum polarization, line polarization, line width, continuum and line circular polarization</html>"));
		top.row(null, buttons);
		add(top, BorderLayout.NORTH);
		// The target editor works on the model's target-parameters model and is registered as a
		// sub-view of this editor.
		TargetEditor targetEditor = new TargetEditor(((FieldSetupModel) getModel()).getTargetParametersModel());
		registerSubView(targetEditor);
		add(targetEditor, BorderLayout.CENTER);
	}

	/** The import asks for the file to read. */
	@Override
	public Object widgetUpdated(FieldID fieldID, Object value) {
		if (FieldSetupModel.FID_IMPORT.equals(fieldID)) {
			JFileChooser chooser = new JFileChooser();
			chooser.setFileFilter(new FileNameExtensionFilter("Source lists (*.csv, *.txt)", "csv", "txt"));
			// Cancelling the dialog returns null and opens nothing.
			if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
				return null;
			}
			File file = chooser.getSelectedFile();
			try {
				// The reader is returned open, in place of the button's value, for the import to
				// read.
				return new FileReader(file);
			} catch (FileNotFoundException e) {
				// A file that can't be opened is reported in an error dialog, and null is returned
				// as on cancel.
				GUIUtilities.error(null, "Cannot read " + file + ": " + e.getMessage());
				return null;
			}
		}
		return value;
	}

	@Override
	public void update(FieldID fieldID, Object value) {
		if (FieldSetupModel.FID_TARGETS.equals(fieldID)) {
			// Clearing and refilling the list fires selection events, and the flag set around them
			// keeps the listener from reporting them.
			settingList = true;
			names.clear();
			for (String name : (String[]) value) {
				// Empty names show as "(unnamed)", so {"M31", ""} lists "M31" and "(unnamed)".
				names.addElement(name.isEmpty() ? "(unnamed)" : name);
			}
			settingList = false;
		} else if (FieldSetupModel.FID_SELECTED.equals(fieldID)) {
			settingList = true;
			// Selecting here fires the listener, and without the flag the model's own choice would
			// be sent back to it as a new edit. An index at or past the list's size leaves the
			// selection unchanged, since JList ignores it.
			targets.setSelectedIndex((Integer) value);
			settingList = false;
		} else if (FieldSetupModel.FID_IMPORT.equals(fieldID)) {
			// For the import, the model sends a message text, which is shown in an information
			// dialog.
			GUIUtilities.info(null, (String) value);
		} else {
			super.update(fieldID, value);
		}
	}

	/**
	 * Editor of the target chosen: name, position, velocity, and its field setup.
	 */
	static class TargetEditor extends Editor {

		private static final long serialVersionUID = 1L;

		private final CardLayout cards = new CardLayout();

		private final JPanel fields = new JPanel(cards);

		/**
		 * These fields hold the offset of the next pointing, typed in arcseconds and starting at
		 * "0". They are bound to no model field and are read only when Add Pointing is pressed.
		 */
		private final JTextField offsetLongitude = new JTextField("0", 8), offsetLatitude = new JTextField("0", 8);

		private Table pointings;

		TargetEditor(TargetModel model) {
			setModel(model);
			build();
		}

		@Override
		protected void build() {
			setLayout(new BorderLayout());
			TargetModel m = (TargetModel) getModel();
			FormPanel form = new FormPanel("Target");
			form.row("Source name", makeTextField(TargetModel.FID_SOURCE_NAME, 20, true, "The name of the source"));
			form.row("Solar system object", makeComboBox(AbstractTargetEditor.FID_SOLARSYSTEMOBJECT, TargetModel.SOLAR_SYSTEM_OBJECTS,
					"The solar system body the target is, if any"));
			form.row("Coordinate system", makeComboBox(TargetModel.FID_SYSTEM,
					new String[] { SkyCoordinates.SYSTEM_ICRS, SkyCoordinates.SYSTEM_J2000, SkyCoordinates.SYSTEM_GALACTIC },
					"The system of the source coordinates"));
			form.row("RA / longitude", makeTextField(TargetModel.FID_LONGITUDE, 15, true, "hh:mm:ss.sss, or degrees"));
			form.row("Dec / latitude", makeTextField(TargetModel.FID_LATITUDE, 15, true, "dd:mm:ss.ss, or degrees"));
			form.row("Velocity", makeValueUnitPairEditor(m.getVelocityModel(), "The velocity of the source"));
			form.row("Velocity frame", makeComboBox(TargetModel.FID_VELOCITY_FRAME, Velocity.getKnownReferenceSystemList(),
					"The reference frame of the velocity"));
			form.row("Doppler type", makeComboBox(TargetModel.FID_DOPPLER, new String[] { Velocity.DOPPLERCALCTYPE_RADIO,
					Velocity.DOPPLERCALCTYPE_OPTICAL, Velocity.DOPPLERCALCTYPE_RELATIVISTIC }, "The Doppler convention"));
			form.row("Ephemeris", makeOTFileArea(TargetModel.FID_EPHEMERIS, "The ephemeris of a moving source, loaded from a file", 400, 80));
			form.row("Field setup", makeOTButtonGroup(TargetModel.FID_FIELD_TYPE,
					new String[] { TargetModel.FIELD_POINTINGS, TargetModel.FIELD_RECTANGLE }, "Individual pointings or a rectangular mosaic"));
			JLabel count = new JLabel();
			// The label shows the count the model publishes under FID_NPOINTINGS and takes no
			// input.
			initEvents(count, TargetModel.FID_NPOINTINGS);
			form.row("Number of 12 m pointings", count);
			add(form, BorderLayout.NORTH);

			JPanel points = new JPanel();
			points.setLayout(new BoxLayout(points, BoxLayout.Y_AXIS));
			pointings = makeTable(TargetModel.FID_POINTINGS, "The pointings, as offsets from the source", false,
					new String[] { "#", "RA offset [arcsec]", "Dec offset [arcsec]" });
			JScrollPane scroll = new JScrollPane(pointings);
			scroll.setPreferredSize(new Dimension(400, 110));
			points.add(scroll);
			JPanel add = new JPanel(new FlowLayout(FlowLayout.LEFT));
			add.add(new JLabel("Offset RA, Dec [arcsec]"));
			add.add(offsetLongitude);
			add.add(offsetLatitude);
			add.add(makeButton(TargetModel.FID_ADD_POINTING, "Add Pointing", "Add a pointing at the offset given"));
			add.add(makeButton(TargetModel.FID_REMOVE_POINTING, "Delete Pointing", "Delete the pointing selected"));
			points.add(add);
			// The two cards are named by the field-type choices, so update can show the chosen
			// card directly by its value.
			fields.add(points, TargetModel.FIELD_POINTINGS);
			RectangleEditor rectangle = new RectangleEditor(m.getRectangleModel());
			registerSubView(rectangle);
			fields.add(rectangle, TargetModel.FIELD_RECTANGLE);
			add(fields, BorderLayout.CENTER);
		}

		@Override
		public Object widgetUpdated(FieldID fieldID, Object value) {
			if (TargetModel.FID_ADD_POINTING.equals(fieldID)) {
				// The two offset texts go unparsed, longitude first: typing 10 and -5 sends {"10",
				// "-5"}.
				return new Object[] { offsetLongitude.getText(), offsetLatitude.getText() };
			}
			if (TargetModel.FID_REMOVE_POINTING.equals(fieldID)) {
				// Returns the selected row's index, or null when no pointing is selected.
				return pointings.getSelectedRow() < 0 ? null : Integer.valueOf(pointings.getSelectedRow());
			}
			return value;
		}

		@Override
		public void update(FieldID fieldID, Object value) {
			// The base editor applies the value first. For the field type, the card of that name
			// is then shown, and a value naming neither card leaves the card unchanged.
			super.update(fieldID, value);
			if (TargetModel.FID_FIELD_TYPE.equals(fieldID)) {
				cards.show(fields, (String) value);
			}
		}
	}
}
