package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.obsproject.MonitoringConstraint;
import alma.obsprep.ot.models.sciencegoals.MonitoringConstraintsListModel;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * A table model for displaying and editing a list of MonitoringConstraint objects
 */
public class MonitoringConstraintTableModel extends AbstractTableModel {

	// column descriptions
	public static final String MONITORING_CONSTRAINT_TITLE = "<html><center>Monitoring Constraints</center></html>";
	
	// classes of concrete data
	private static final Class<?> MONITORING_CONSTRAINT_CLASS = MonitoringConstraint.class;

	private static final long serialVersionUID = -2474027992060494967L;

	// the list model this table displays
	private MonitoringConstraintsListModel MonitoringConstraintsListModel;

	
	public MonitoringConstraintTableModel(MonitoringConstraintsListModel model) {
		super();
		setModel(model);
	}

	/**
	 * Sets the alma.obsprep.ot.models this table displays
	 * 
	 * @param model
	 */
	private void setModel(MonitoringConstraintsListModel model) {
		MonitoringConstraintsListModel = model;
	}

	/**
	 * Gets the alma.obsprep.ot.model to which this view is bound
	 * 
	 * @return MonitoringConstraintsListModel
	 */
	public MonitoringConstraintsListModel getModel() {
		return MonitoringConstraintsListModel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		// With no list model bound, the table shows zero rows.
		if (getModel() == null) {
			return 0;
		}
		return getModel().getMonitoringConstraintCount();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		// A single column holds the whole MonitoringConstraint object, which the cell editor edits
		// directly.
		return 1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	public String getColumnName(int columnIndex) {
		return MONITORING_CONSTRAINT_TITLE;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getColumnClass(int)
	 */
	public Class<?> getColumnClass(int columnIndex) {
		// Reporting MonitoringConstraint as the column class lets JTable pick a renderer or editor
		// registered for that class.
		return MONITORING_CONSTRAINT_CLASS;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Every cell is editable, so a click opens the constraint editor.
		return true;
	}

	/**
	 * Returns an attribute value for the MonitoringConstraint cell at
	 * columnIndex and rowIndex.
	 * 
	 * @param rowIndex
	 *            the row whose value is to be looked up
	 * @param columnIndex
	 *            the column whose value is to be looked up
	 * @return the value Object at the specified cell
	 * @throws IllegalArgumentException
	 *             If an invalid table column index is specified
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		// if the row requested is beyond the real number of rows
		if (rowIndex >= getModel().getMonitoringConstraintCount()) {
			// Rows at or beyond the constraint count give null rather than an exception.
			return null;
		}
		Object colValue = null;
		MonitoringConstraint MonitoringConstraint = getModel().getMonitoringConstraint(rowIndex);

		switch (columnIndex) {
		case 0:
			colValue = MonitoringConstraint;
			break;

		default:
			throw new IllegalArgumentException(
					"Invalid column index  - table only has 1 column ");
		}
		return colValue;
	}

	/**
	 * Sets the value of a MonitoringConstraint cell at columnIndex and rowIndex.
	 * 
	 * @param aValue
	 *            value
	 * @param rowIndex
	 *            the row whose value is to be looked up
	 * @param columnIndex
	 *            the column whose value is to be looked up
	 * @throws IllegalArgumentException
	 *             If an invalid table column index is specified
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		switch (columnIndex) {
		case 0:
			MonitoringConstraintsListModel model = getModel();
			// aValue is ignored, because the editor already changed the constraint in place. Rows
			// out of range and a missing model are skipped silently.
			if (model != null && rowIndex < model.getMonitoringConstraintCount()) {
				MonitoringConstraint monitoringConstraint = model.getMonitoringConstraint(rowIndex);
				
				// Republishes the edited constraint under the table field ID so that views
				// listening to the model see the change.
				model.publish(
						MonitoringConstraintListEditor.MONITORING_CONSTRAINT_TABLE_FID,monitoringConstraint);
			}			 
			break;
		default:
			throw new IllegalArgumentException(
					"Invalid column index  - table only has 1 column");
		}
	}

	// start event listener section

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#addTableModelListener(javax.swing.event.TableModelListener)
	 */
	public void addTableModelListener(TableModelListener l) {
		// Table listeners are stored in listenerList keyed by TableModelListener.class, and
		// fireTableChanged() reads them from there.
		listenerList.add(TableModelListener.class, l);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#removeTableModelListener(javax.swing.event.TableModelListener)
	 */
	public void removeTableModelListener(TableModelListener l) {
		listenerList.remove(TableModelListener.class, l);
	}

	/**
	 * Gets listeners on this model
	 * 
	 * @return array of TableModelListener
	 */
	public TableModelListener[] getTableModelListeners() {
		return (TableModelListener[]) listenerList
				.getListeners(TableModelListener.class);
	}

	// Fire events section
	public void fireTableDataChanged() {
		// TableModelEvent(this) with no row range marks all rows as changed.
		fireTableChanged(new TableModelEvent(this));
	}

	public void fireTableStructureChanged() {
		fireTableChanged(new TableModelEvent(this));
	}

	public void fireTableRowsInserted(int firstRow, int lastRow) {
		// The row range is inclusive: firstRow through lastRow.
		fireTableChanged(new TableModelEvent(this, firstRow, lastRow,
				TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
	}

	public void fireTableRowsUpdated(int firstRow, int lastRow) {
		fireTableChanged(new TableModelEvent(this, firstRow, lastRow,
				TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));
	}

	public void fireTableRowsDeleted(int firstRow, int lastRow) {
		fireTableChanged(new TableModelEvent(this, firstRow, lastRow,
				TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
	}

	public void fireTableCellUpdated(int row, int column) {
		// Marks a single cell as changed: one row and one column.
		fireTableChanged(new TableModelEvent(this, row, row, column));
	}

	/**
	 * @param e
	 *            TableModelEvent to fire
	 */
	public void fireTableChanged(TableModelEvent e) {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			// The list holds pairs [class, listener], walked from the end in steps of 2 so the
			// newest listener is notified first.
			if (listeners[i] == TableModelListener.class) {
				((TableModelListener) listeners[i + 1]).tableChanged(e);
			}
		}
	}
}
