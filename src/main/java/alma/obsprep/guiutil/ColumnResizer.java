package alma.obsprep.guiutil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Sizes the columns of a table to fit their headers and contents.
 */
public class ColumnResizer {

	/** Space added to the widest content of a column, in pixels. */
	private static final int MARGIN = 8;

	/**
	 * Sets each column's preferred width to fit its header and its widest cell.
	 */
	public static void adjustColumnPreferredWidths(JTable table) {
		for (int col = 0; col < table.getColumnCount(); col++) {
			TableColumn column = table.getColumnModel().getColumn(col);
			int width = 0;
			TableCellRenderer header = column.getHeaderRenderer();
			// getTableHeader returns null for a table that has no header, and then only the cells
			// set the width.
			if (header == null && table.getTableHeader() != null) {
				header = table.getTableHeader().getDefaultRenderer();
			}
			if (header != null) {
				// Row -1 stands for the header row.
				Component c = header.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, col);
				width = c.getPreferredSize().width;
			}
			for (int row = 0; row < table.getRowCount(); row++) {
				// prepareRenderer configures the renderer as for painting, so the measured width
				// matches what is drawn.
				Component c = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
				width = Math.max(width, c.getPreferredSize().width);
			}
			// Even an empty column without header gets MARGIN pixels.
			column.setPreferredWidth(width + MARGIN);
		}
	}
}
