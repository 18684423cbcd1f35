package alma.obsprep.ot.editors.schedblock;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.widgets.OTButtonGroup;
import alma.obsprep.ot.models.schedblock.PointingPatternModel;
import alma.obsprep.ot.models.schedblock.PointingPatternTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Editor of the pointing pattern of a field source: a table of the pointings, whose cells are
 * edited in place, with the choice between offsets and absolute positions, the unit of offsets
 * and the sexagesimal form of absolute equatorial positions.
 */
public class PointingPatternEditor extends Editor {

	private static final long serialVersionUID = 1L;

	/** The table of pointings. */
	public static final FieldID POINTING_PATTERN_TABLE_FID = new FieldID("PointingPatternEditor.pointingPatternTable");

	/** Whether the pointings are offsets or absolute positions. */
	public static final FieldID POSITION_KIND_FID = new FieldID("PointingPatternEditor.positionKind");

	/** The unit offsets are shown in. */
	public static final FieldID OFFSET_UNIT_FID = new FieldID("PointingPatternEditor.offsetUnit");

	/** Whether absolute equatorial positions are shown in sexagesimal form. */
	public static final FieldID SEXAGESIMAL_FID = new FieldID("PointingPatternEditor.sexagesimal");

	private PointingPatternTableModel tableModel;

	private JTable table;

	private JComboBox<?> offsetUnit;

	private JCheckBox sexagesimal;

	public PointingPatternEditor(PointingPatternModel model) {
		setModel(model);
		build();
		setTitle("Pointing Pattern");
	}

	@Override
	protected void build() {
		setLayout(new BorderLayout());
		// The table model wraps the pattern model and is made here, so build() must run after
		// setModel().
		tableModel = new PointingPatternTableModel((PointingPatternModel) getModel());
		table = new JTable(tableModel);
		table.setName("PointingPatternEditor.table");
		// Columns keep the order the table model gives them.
		table.getTableHeader().setReorderingAllowed(false);
		// A cell being edited is stopped when focus leaves the table, for instance to the options
		// above it, so its text is not left pending.
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		JPanel options = new JPanel(new FlowLayout(FlowLayout.LEFT));
		OTButtonGroup kind = makeOTButtonGroup(POSITION_KIND_FID,
				new String[] { PointingPatternModel.OFFSETS, PointingPatternModel.ABSOLUTE },
				"Give the pointings as offsets from the source or as absolute positions");
		offsetUnit = makeComboBox(OFFSET_UNIT_FID, PointingPatternModel.OFFSET_UNITS, "The unit of the offsets");
		sexagesimal = makeCheckBox(SEXAGESIMAL_FID, "Show absolute equatorial positions as hh:mm:ss / dd:mm:ss");
		sexagesimal.setText("Sexagesimal");
		options.add(kind);
		options.add(new JLabel("Offset unit"));
		options.add(offsetUnit);
		options.add(sexagesimal);
		add(options, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	@Override
	public Object widgetUpdated(FieldID fieldID, Object value) {
		// The sexagesimal choice only changes how the table model formats positions; the value is
		// passed on unchanged.
		if (SEXAGESIMAL_FID.equals(fieldID)) {
			tableModel.setSexagesimal((Boolean) value);
		}
		return value;
	}

	/**
	 * The pattern itself refreshes the table (its columns too, unless a cell is being stored);
	 * the kind of positions decides which options apply.
	 */
	@Override
	public void update(FieldID fieldID, Object value) {
		if (POINTING_PATTERN_TABLE_FID.equals(fieldID)) {
			// Rebuilding the columns would end the edit in progress, so during an edit only the
			// rows are refreshed.
			if (table.isEditing()) {
				tableModel.fireTableDataChanged();
			} else {
				tableModel.fireTableStructureChanged();
			}
			// The table field goes no further: the superclass has no widget for it.
			return;
		}
		// The superclass updates the widget first; enabling the options comes after.
		super.update(fieldID, value);
		if (POSITION_KIND_FID.equals(fieldID)) {
			// Any value other than OFFSETS counts as absolute: the offset unit is then disabled
			// and the sexagesimal form enabled.
			boolean offsets = PointingPatternModel.OFFSETS.equals(value);
			offsetUnit.setEnabled(offsets);
			sexagesimal.setEnabled(!offsets);
		}
	}
}
