package alma.obsprep.ot.gui.factory;

import alma.obsprep.ot.gui.toplevel.GuiFactory;

/**
 * TreePile.
 */
public class TreePile {

	/**
	 * The factory that makes the pile's components.
	 */
	private final GuiFactory factory;

	public TreePile(GuiFactory factory) {
		this.factory = factory;
	}
}
