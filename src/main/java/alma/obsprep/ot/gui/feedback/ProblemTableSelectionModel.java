package alma.obsprep.ot.gui.feedback;

import javax.swing.DefaultListSelectionModel;

/**
 * ProblemTableSelectionModel.
 */
public class ProblemTableSelectionModel extends DefaultListSelectionModel {

	private static final long serialVersionUID = 1L;

	/**
	 * The problems whose rows are selected.
	 */
	private final ProblemTableModel model;

	public ProblemTableSelectionModel(ProblemTableModel model) {
		this.model = model;
	}

	/**
	 * @param isForwards true for the next problem, false for the previous one
	 * @return the row after (or before) the selected one, wrapping round at the ends
	 */
	public int nextIndexInCycle(boolean isForwards) {
		throw new UnsupportedOperationException("gap");
	}
}
