package alma.obsprep.ot.gui.feedback;

import alma.obsprep.ot.valdef.ProblemListListener;
import alma.obsprep.problems.Problem;

import javax.swing.table.AbstractTableModel;

/**
 * ProblemTableModel.
 */
public class ProblemTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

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

	/**
	 * Appends a problem as a new row.
	 */
	public void add(Problem problem) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the number of problems
	 */
	public int getSize() {
		throw new UnsupportedOperationException("gap");
	}

	public Problem getProblemAt(int index) {
		throw new UnsupportedOperationException("gap");
	}

	public void addProblemListListener(ProblemListListener listener) {
		throw new UnsupportedOperationException("gap");
	}

	public void removeProblemListListener(ProblemListListener listener) {
		throw new UnsupportedOperationException("gap");
	}
}
