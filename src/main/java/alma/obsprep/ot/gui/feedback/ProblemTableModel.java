package alma.obsprep.ot.gui.feedback;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.ot.valdef.DefaultProblemListModel;
import alma.obsprep.ot.valdef.ProblemListListener;
import alma.obsprep.problems.Problem;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * ProblemTableModel: shows the problems of a {@link DefaultProblemListModel}, one per row.
 */
public class ProblemTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/** The first column, of severities, has a single space as its name. */
	private static final String[] COLUMNS = { " ", "Description", "Suggestion", "Object" };

	private final DefaultProblemListModel problems;

	public ProblemTableModel() {
		this(new DefaultProblemListModel());
	}

	/**
	 * @param problems the list to show; the table follows its changes
	 */
	public ProblemTableModel(DefaultProblemListModel problems) {
		this.problems = problems;
		// The list may change off the event thread; the table is only told on it, as Swing
		// requires.
		problems.addProblemListListener(e -> {
			if (SwingUtilities.isEventDispatchThread()) fireTableDataChanged();
			else SwingUtilities.invokeLater(this::fireTableDataChanged);
		});
	}

	@Override
	public int getRowCount() {
		// Rows are read straight from the list, so after a change off the event thread the count
		// can differ before the table is told.
		return problems.getSize();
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
	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Problem p = problems.getProblemAt(rowIndex);
		switch (columnIndex) {
		case 0: return p.getSeverity();
		case 1: return p.getDescription();
		case 2: return p.getSuggestion();
		default:
			Object r = p.getResource();
			// Business objects show their name, other resources their text, and a missing resource
			// an empty cell.
			return r instanceof BusinessObject ? ((BusinessObject) r).getNameOrDefault() : r == null ? "" : r.toString();
		}
	}

	/**
	 * Appends a problem as a new row.
	 */
	public void add(Problem problem) {
		// The new row appears through the list's change event, not through a direct fire here.
		problems.add(problem);
	}

	/**
	 * @return the number of problems
	 */
	public int getSize() {
		return problems.getSize();
	}

	public Problem getProblemAt(int index) {
		return problems.getProblemAt(index);
	}

	public void addProblemListListener(ProblemListListener listener) {
		problems.addProblemListListener(listener);
	}

	public void removeProblemListListener(ProblemListListener listener) {
		problems.removeProblemListListener(listener);
	}
}
