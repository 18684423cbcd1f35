package alma.acs.commandcenter.gui.thirdparty;

import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/*
 * Stand-in for the outside library class alma.acs.commandcenter.gui.thirdparty.SpringUtilities, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * Lays out the components of a SpringLayout container as a compact grid.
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
		SpringLayout layout = (SpringLayout) parent.getLayout();
		int n = parent.getComponentCount();
		if (rows <= 0)
			rows = (n + cols - 1) / cols;
		Spring x = Spring.constant(0);
		for (int c = 0; c < cols; c++) {
			Spring width = Spring.constant(0);
			for (int r = 0; r < rows && r * cols + c < n; r++)
				width = Spring.max(width, layout.getConstraints(parent.getComponent(r * cols + c)).getWidth());
			for (int r = 0; r < rows && r * cols + c < n; r++) {
				SpringLayout.Constraints cons = layout.getConstraints(parent.getComponent(r * cols + c));
				cons.setX(x);
				cons.setWidth(width);
			}
			x = Spring.sum(x, width);
		}
		Spring y = Spring.constant(0);
		for (int r = 0; r < rows; r++) {
			Spring height = Spring.constant(0);
			for (int c = 0; c < cols && r * cols + c < n; c++)
				height = Spring.max(height, layout.getConstraints(parent.getComponent(r * cols + c)).getHeight());
			for (int c = 0; c < cols && r * cols + c < n; c++) {
				SpringLayout.Constraints cons = layout.getConstraints(parent.getComponent(r * cols + c));
				cons.setY(y);
				cons.setHeight(height);
			}
			y = Spring.sum(y, height);
		}
		SpringLayout.Constraints pCons = layout.getConstraints(parent);
		pCons.setConstraint(SpringLayout.EAST, x);
		pCons.setConstraint(SpringLayout.SOUTH, y);
	}
}
