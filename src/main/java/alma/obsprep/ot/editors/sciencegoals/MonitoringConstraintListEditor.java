/*
 * Shows a science goal's monitoring constraints in a single-selection table over the list model.
 * Each constraint cell is drawn as one line of text by describe and edited in place by a
 * MonitoringConstraintEditor that works on the same list model. The add and delete buttons first
 * end any edit in progress, and delete sends the selected row. When a constraint changes, the
 * table refreshes its data, or only repaints while a cell is open so the editor stays in place.
 */
package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.obsproject.MonitoringConstraint;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.models.sciencegoals.MonitoringConstraintsListModel;
import alma.obsprep.util.TextUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Editor of the list of monitoring constraints of a science goal: a table of the constraints,
 * each edited in place with a {@link MonitoringConstraintEditor}, and buttons to add and remove
 * constraints.
 */
public class MonitoringConstraintListEditor extends Editor {

	private static final long serialVersionUID = 1L;

	/** The table of monitoring constraints; published with the constraint that changed. */
	public static final FieldID MONITORING_CONSTRAINT_TABLE_FID = new FieldID("MonitoringConstraintListEditor.monitoringConstraintTable");

	private JTable table;

	private MonitoringConstraintTableModel tableModel;

	public MonitoringConstraintListEditor(MonitoringConstraintsListModel model) {
		setModel(model);
		build();
	}

	@Override
	protected void build() {
		setLayout(new BorderLayout());
		MonitoringConstraintsListModel model = (MonitoringConstraintsListModel) getModel();
		tableModel = new MonitoringConstraintTableModel(model);
		table = new JTable(tableModel) {
			private static final long serialVersionUID = 1L;

			/** The click that opens a constraint's editor reaches none of the editor's buttons. */
			@Override
			public boolean editCellAt(int row, int column, EventObject e) {
				// Editing still starts on a mouse click, because the superclass is always called;
				// only the result reported for that click changes.
				return super.editCellAt(row, column, e) && !(e instanceof MouseEvent);
			}
		};
		table.setName("MonitoringConstraintListEditor.table");
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		MonitoringConstraintEditor cellEditor = new MonitoringConstraintEditor(model);
		registerSubView(cellEditor);
		// Constraint cells, found by column class, use this editor and the renderer below.
		table.setDefaultEditor(MonitoringConstraint.class, cellEditor);
		table.setDefaultRenderer(MonitoringConstraint.class, new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void setValue(Object value) {
				// Any other value, such as null, shows as empty text.
				setText(value instanceof MonitoringConstraint ? describe((MonitoringConstraint) value) : "");
			}
		});
		// Rows grow to the editor's preferred height so the in-place editor is not clipped, but
		// they never shrink below the table's default.
		table.setRowHeight(Math.max(table.getRowHeight(), cellEditor.getPreferredSize().height));
		JScrollPane scroll = new JScrollPane(table);
		// The view is about three rows tall plus 24 pixels.
		scroll.setPreferredSize(new Dimension(600, 3 * table.getRowHeight() + 24));
		add(scroll, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(makeButton(MonitoringConstraintsListModel.FID_ADD, "Add Monitoring Constraint", "Add a monitoring campaign"));
		buttons.add(makeButton(MonitoringConstraintsListModel.FID_REMOVE, "Delete Monitoring Constraint", "Delete the constraint selected"));
		add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * @return e.g. "Start 2027-03-01T12:00:00 +/- 1 h, length 24 h", or "Any start, ..."
	 */
	static String describe(MonitoringConstraint mc) {
		// Only a fixed start gets a time and a margin; otherwise the text begins "Any start".
		// Margin and length are formatted by TextUtils.format.
		String start = mc.getIsFixedStart() ? "Start " + mc.getStartTime() + " (UTC) \u00b1 " + TextUtils.format(mc.getAllowedMargin()) : "Any start";
		return start + ", length " + TextUtils.format(mc.getMonitoringLength());
	}

	/** Adding and removing first ends the edit in the table. */
	@Override
	public Object widgetUpdated(FieldID fieldID, Object value) {
		if (table.isEditing()) {
			// Stopping the edit commits the open cell before rows are added or removed and indexes
			// shift; if the editor refuses to stop, editing goes on.
			table.getCellEditor().stopCellEditing();
		}
		if (MonitoringConstraintsListModel.FID_REMOVE.equals(fieldID)) {
			// Returns the selected row's index, or null when none is selected.
			return table.getSelectedRow() < 0 ? null : Integer.valueOf(table.getSelectedRow());
		}
		return value;
	}

	@Override
	public void update(FieldID fieldID, Object value) {
		if (MONITORING_CONSTRAINT_TABLE_FID.equals(fieldID)) {
			if (table.isEditing()) {
				table.repaint();
			} else {
				tableModel.fireTableDataChanged();
			}
		} else {
			super.update(fieldID, value);
		}
	}
}
