package alma.obsprep.ot.gui.bott;

import javax.swing.JTable;

/**
 * JTreeTable.
 */
public class JTreeTable extends JTable {

	private static final long serialVersionUID = 1L;
}
