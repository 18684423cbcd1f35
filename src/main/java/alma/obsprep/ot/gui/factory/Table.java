package alma.obsprep.ot.gui.factory;

import java.awt.event.ActionListener;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Table.
 */
public class Table extends JTable {

	private static final long serialVersionUID = 1L;

	/**
	 * Whether the focused cell is painted with a focus border.
	 */
	private boolean focusPainted = true;

	public Table() {
		super();
	}

	public Table(TableModel model) {
		super(model);
	}

	public void setFocusPainted(boolean focusPainted) {
		this.focusPainted = focusPainted;
	}

	/**
	 * Registers a listener that is told when the user double-clicks a row or presses Enter on it.
	 */
	public void addActionListener(ActionListener listener) {
		throw new UnsupportedOperationException("gap");
	}

	public void removeActionListener(ActionListener listener) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Tells the action listeners that the given view row was chosen.
	 */
	public void doAction(int row) {
		throw new UnsupportedOperationException("gap");
	}
}
