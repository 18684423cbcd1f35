package alma.obsprep.guiutil;

import javax.swing.JTable;

/**
 * ColumnResizer.
 */
public class ColumnResizer {

	/**
	 * Sets each column's preferred width to fit its header and its widest cell.
	 */
	public static void adjustColumnPreferredWidths(JTable table) {
		throw new UnsupportedOperationException("gap");
	}
}
