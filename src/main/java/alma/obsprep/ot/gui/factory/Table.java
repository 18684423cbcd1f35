package alma.obsprep.ot.gui.factory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Table: a JTable whose rows can be chosen by a double-click or Enter, telling its action
 * listeners; the event's command is the chosen view row.
 */
public class Table extends JTable {

	private static final long serialVersionUID = 1L;

	/**
	 * Whether the focused cell is painted with a focus border.
	 */
	private boolean focusPainted = true;

	/**
	 * Copy-on-write, so a listener may add or remove listeners while being told.
	 */
	private final List<ActionListener> actionListeners = new CopyOnWriteArrayList<ActionListener>();

	public Table() {
		super();
		// Both constructors must call this, or double-click and Enter choose nothing.
		listenForChoice();
	}

	public Table(TableModel model) {
		super(model);
		listenForChoice();
	}

	private void listenForChoice() {
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int row = rowAtPoint(e.getPoint());
				// A click off any row gives -1 and is ignored.
				if (e.getClickCount() == 2 && row >= 0)
					doAction(row);
			}
		});
		// Replaces JTable's own Enter binding in the same input map, so Enter chooses the row
		// instead of moving the selection.
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "chooseRow");
		getActionMap().put("chooseRow", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				// With nothing selected the row is -1 and nothing is chosen.
				if (getSelectedRow() >= 0)
					doAction(getSelectedRow());
			}
		});
	}

	public void setFocusPainted(boolean focusPainted) {
		this.focusPainted = focusPainted;
		repaint();
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		if (focusPainted)
			return super.prepareRenderer(renderer, row, column);
		// Unlike super.prepareRenderer, always passes false for focus, so no cell draws a focus
		// border.
		return renderer.getTableCellRendererComponent(this, getValueAt(row, column), isCellSelected(row, column), false, row, column);
	}

	/**
	 * Registers a listener that is told when the user double-clicks a row or presses Enter on it.
	 */
	public void addActionListener(ActionListener listener) {
		actionListeners.add(listener);
	}

	public void removeActionListener(ActionListener listener) {
		actionListeners.remove(listener);
	}

	/**
	 * Tells the action listeners that the given view row was chosen.
	 */
	public void doAction(int row) {
		// The command is a view row; where the table is sorted or filtered, listeners must convert
		// it to a model row.
		ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, String.valueOf(row));
		for (ActionListener l : actionListeners)
			l.actionPerformed(event);
	}
}
