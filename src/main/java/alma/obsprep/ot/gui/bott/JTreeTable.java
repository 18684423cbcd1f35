package alma.obsprep.ot.gui.bott;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * JTreeTable: a table whose first column shows a tree; each row is one visible node of the tree
 * and the other columns show values of that node. A click on a node's handle, or a double click on
 * the node, expands or collapses it.
 */
public class JTreeTable extends JTable {

	private static final long serialVersionUID = 1L;

	/**
	 * The tree and the columns of a tree table; column 0 is the tree.
	 */
	public interface Model extends TreeModel {

		int getColumnCount();

		String getColumnName(int column);

		/** @return the value of the node in a column other than 0 */
		Object getValueAt(Object node, int column);
	}

	/** The tree that paints column 0. */
	protected final TreeRenderer tree;

	public JTreeTable(Model model) {
		// Created before setModel, because the table model reads the tree's rows.
		tree = new TreeRenderer(model);
		tree.setRootVisible(true);
		tree.setShowsRootHandles(true);
		setModel(new AbstractTableModel() {
			private static final long serialVersionUID = 1L;

			public int getRowCount() {
				// The row count follows the tree's visible rows, so expanding or collapsing
				// changes the table's size.
				return tree.getRowCount();
			}

			public int getColumnCount() {
				return model.getColumnCount();
			}

			@Override
			public String getColumnName(int column) {
				return model.getColumnName(column);
			}

			@Override
			public Class<?> getColumnClass(int column) {
				// Column 0 reports TreeModel.class so that the renderer registered for that class,
				// the tree, paints it.
				return column == 0 ? TreeModel.class : Object.class;
			}

			public Object getValueAt(int row, int column) {
				// Column 0 gets the node itself; the other columns ask the model.
				Object node = tree.getPathForRow(row).getLastPathComponent();
				return column == 0 ? node : model.getValueAt(node, column);
			}
		});
		setDefaultRenderer(TreeModel.class, tree);
		// Tree rows must be as high as table rows, or the shift in paint would show the wrong part
		// of the tree.
		tree.setRowHeight(getRowHeight());
		// Any expansion or collapse changes which nodes are rows, so the whole table is refreshed.
		tree.addTreeExpansionListener(new TreeExpansionListener() {
			public void treeExpanded(TreeExpansionEvent e) {
				((AbstractTableModel) getModel()).fireTableDataChanged();
			}

			public void treeCollapsed(TreeExpansionEvent e) {
				((AbstractTableModel) getModel()).fireTableDataChanged();
			}
		});
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				int row = rowAtPoint(e.getPoint());
				// Only clicks on a row in column 0 expand or collapse.
				if (row < 0 || columnAtPoint(e.getPoint()) != 0)
					return;
				int x = e.getX() - getCellRect(row, 0, true).x;
				// A click left of the node's bounds lies on its handle.
				if (e.getClickCount() == 2 || x < tree.getRowBounds(row).x)
					toggle(tree.getPathForRow(row));
			}
		});
	}

	/** Expands a collapsed node, collapses an expanded one. */
	public void toggle(TreePath path) {
		if (tree.isExpanded(path))
			tree.collapsePath(path);
		else
			tree.expandPath(path);
	}

	public JTree getTree() {
		return tree;
	}

	/**
	 * The tree, painted in each cell of column 0 shifted so that the cell shows the tree's row.
	 */
	protected class TreeRenderer extends JTree implements TableCellRenderer {

		private static final long serialVersionUID = 1L;

		private int visibleRow;

		TreeRenderer(TreeModel model) {
			super(model);
		}

		@Override
		public void setBounds(int x, int y, int w, int h) {
			// The tree always spans the whole table height from 0, so any of its rows can be
			// shifted into a cell.
			super.setBounds(x, 0, w, JTreeTable.this.getHeight());
		}

		@Override
		public void paint(Graphics g) {
			// Shifts the tree up so the cell shows row visibleRow; with rows 16 pixels high, row 3
			// shifts by 48.
			g.translate(0, -visibleRow * getRowHeight());
			super.paint(g);
		}

		public Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean selected,
				boolean focus, int row, int column) {
			// Remembered for paint, which follows for this same cell.
			visibleRow = row;
			setBackground(selected ? table.getSelectionBackground() : table.getBackground());
			return this;
		}
	}
}
