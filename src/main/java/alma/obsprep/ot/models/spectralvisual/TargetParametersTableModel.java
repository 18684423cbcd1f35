package alma.obsprep.ot.models.spectralvisual;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.ot.models.sciencegoals.FieldSetupModel;
import alma.obsprep.util.TextUtils;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the target parameters of a science goal, for the spectral view: one row per
 * target with its name, position and velocity.
 */
public class TargetParametersTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUMNS = { "Source", "Longitude", "Latitude", "Velocity" };

	/**
	 * Null when the document is no science goal; the table then has no rows.
	 */
	private ScienceGoal goal;

	public TargetParametersTableModel(Object document) {
		setDocument(document);
	}

	/**
	 * @param document the science goal whose targets are shown
	 */
	public void setDocument(Object document) {
		goal = document instanceof ScienceGoal ? (ScienceGoal) document : null;
		// Tells the table to reread all rows and values.
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return goal == null ? 0 : goal.getTargetParametersCount();
	}

	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		// Relies on row being below getRowCount(), which is 0 without a goal.
		TargetParameters tp = goal.getTargetParameters(row);
		switch (column) {
		case 0:
			return tp.getSourceName();
		case 1:
			return FieldSetupModel.longitudeText(tp.getSourceCoordinates());
		case 2:
			return FieldSetupModel.latitudeText(tp.getSourceCoordinates());
		// Any column past 2 shows the centre velocity, with 3 decimals.
		default:
			return TextUtils.format(tp.getSourceVelocity().getCenterVelocity(), 3);
		}
	}
}
