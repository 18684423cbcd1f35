package alma.obsprep.ot.gui.bott;

/**
 * BOTreeTable: the tree table that shows a business object's state (see {@link BOTTModel}), with
 * the root's first level open.
 */
public class BOTreeTable extends JTreeTable {

	private static final long serialVersionUID = 1L;

	public BOTreeTable(BOTTModel model) {
		super(model);
		int[] widths = { 300, 180, 300 };
		for (int i = 0; i < widths.length; i++)
			getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
		// Row 0 is the root, since the tree shows it; this opens its first level.
		tree.expandRow(0);
	}
}
