package alma.acs.commandcenter.gui.thirdparty;

import java.awt.Container;

/*
 * Stand-in for the outside library class alma.acs.commandcenter.gui.thirdparty.SpringUtilities, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * SpringUtilities.
 */
public class SpringUtilities {

	/**
	 * Lays out the components of a container that uses a SpringLayout in a grid whose columns
	 * are as wide as their widest component and whose rows are as high as their highest one.
	 * @param parent the container, which must use a SpringLayout
	 * @param rows the number of rows, or 0 to derive it from the number of components
	 * @param cols the number of columns
	 */
	public static void makeCompactGrid(Container parent, int rows, int cols) {
		throw new UnsupportedOperationException("gap");
	}
}
