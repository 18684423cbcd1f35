package alma.obsprep.ot.gui.bott;

/**
 * BOTreeTable.
 */
public class BOTreeTable extends JTreeTable {

	private static final long serialVersionUID = 1L;

	public BOTreeTable(BOTTModel model) {
		super();
		throw new UnsupportedOperationException("gap");
	}
}
