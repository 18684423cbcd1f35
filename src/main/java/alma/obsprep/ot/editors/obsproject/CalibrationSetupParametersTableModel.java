package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.IQuerySource;
import alma.obsprep.ot.models.sciencegoals.FieldSetupModel;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.SkyCoordinates;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table of the calibrators of a user-defined calibration setup, one row per calibrator query or
 * fixed calibrator. The last column holds the calibrator itself (shown as its edit button).
 */
public class CalibrationSetupParametersTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * The last column has no title and holds the calibrator object for the edit button.
	 * isCellEditable relies on it being last.
	 */
	private static final String[] COLUMNS = { "Intended Use", "Kind", "Source or Search Centre", "Search Radius", "Flux Range", "" };

	private List<CalibratorTableElement> calibrators = new ArrayList<CalibratorTableElement>();

	/**
	 * Replaces the rows.
	 */
	public void setCalibrators(List<CalibratorTableElement> calibrators) {
		// A copy is taken, so later changes to the caller's list cannot alter the rows without an
		// event.
		this.calibrators = new ArrayList<CalibratorTableElement>(calibrators);
		fireTableDataChanged();
	}

	/**
	 * @return the calibrator in the given row, or null for a row out of range
	 */
	public CalibratorTableElement get(int row) {
		// Out of range gives null, and then getValueAt gives null too.
		return row >= 0 && row < calibrators.size() ? calibrators.get(row) : null;
	}

	@Override
	public int getRowCount() {
		return calibrators.size();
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
	public boolean isCellEditable(int row, int column) {
		// the edit buttons
		return column == COLUMNS.length - 1;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		CalibratorTableElement e = get(rowIndex);
		if (e == null) {
			return null;
		}
		IQuerySource q = e.getQuerySource();
		CalibrationTargetParameters t = e.getCalibrationTargetParameters();
		switch (columnIndex) {
		case 0:
			// A row holds either a query or a fixed calibrator. With no query, the fixed
			// calibrator is read.
			return q != null ? q.getIntendedUse() : t.getIntendedUse();
		case 1:
			return q != null ? "Dynamic" : "Fixed";
		case 2:
			SkyCoordinates c = q != null ? q.getQueryCenter() : t.getSourceCoordinates();
			String position = FieldSetupModel.longitudeText(c) + " " + FieldSetupModel.latitudeText(c);
			// A fixed calibrator shows "name (position)", while a query shows its search centre
			// alone.
			return q != null ? position : t.getSourceName() + " (" + position + ")";
		case 3:
			// A fixed calibrator has no search radius or flux range, so these cells are empty.
			return q != null ? TextUtils.format(q.getSearchRadius(), 2) : "";
		case 4:
			// The flux range is shown as "min - max", each to three places.
			return q != null ? TextUtils.format(q.getMinFlux(), 3) + " - " + TextUtils.format(q.getMaxFlux(), 3) : "";
		default:
			return e.getCalibrator();
		}
	}
}
