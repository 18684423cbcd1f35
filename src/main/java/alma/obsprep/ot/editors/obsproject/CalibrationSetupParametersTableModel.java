package alma.obsprep.ot.editors.obsproject;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table of the calibrators of a user-defined calibration setup, one row per calibrator query or
 * fixed calibrator.
 */
public class CalibrationSetupParametersTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Replaces the rows.
	 */
	public void setCalibrators(List<CalibratorTableElement> calibrators) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the calibrator in the given row
	 */
	public CalibratorTableElement get(int row) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public int getRowCount() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public int getColumnCount() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		throw new UnsupportedOperationException("gap");
	}
}
