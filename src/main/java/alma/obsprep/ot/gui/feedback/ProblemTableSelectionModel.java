package alma.obsprep.ot.gui.feedback;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;

/**
 * The single-row selection of the problem table, which can step to the next or previous problem.
 */
public class ProblemTableSelectionModel extends DefaultListSelectionModel {

	private static final long serialVersionUID = 1L;

	/**
	 * The problems whose rows are selected.
	 */
	private final ProblemTableModel model;

	public ProblemTableSelectionModel(ProblemTableModel model) {
		this.model = model;
		// With single selection, the lead index is the selected row.
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * @param isForwards true for the next problem, false for the previous one
	 * @return the row after (or before) the selected one, wrapping round at the ends; -1 when
	 *         there are no problems. With nothing selected, the first (or last) row.
	 */
	public int nextIndexInCycle(boolean isForwards) {
		int size = model.getSize();
		if (size == 0) return -1;
		int current = getLeadSelectionIndex();
		// A lead left beyond the list after problems were removed counts as nothing selected.
		if (isSelectionEmpty() || current < 0 || current >= size) {
			return isForwards ? 0 : size - 1;
		}
		// Adding size - 1 steps back without going negative: with 4 rows, back from 0 gives (0 +
		// 3) % 4 = 3.
		return (current + (isForwards ? 1 : size - 1)) % size;
	}
}
