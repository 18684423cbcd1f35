package alma.obsprep.ot.gui.factory;

import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.ot.project.ProjectTreePanels;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * TreePile: the place in the main window where the trees of the active project are shown.
 */
public class TreePile {

	/**
	 * The factory that makes the pile's components.
	 */
	private final GuiFactory factory;

	private final JPanel panel = new JPanel(new BorderLayout());

	public TreePile(GuiFactory factory) {
		this.factory = factory;
		// The headline stays at the top; show() replaces only the centre.
		panel.add(factory.giveHeadline("Project Structure"), BorderLayout.NORTH);
		panel.setPreferredSize(new Dimension(300, 500));
	}

	/**
	 * Shows the trees of a project in place of those shown so far.
	 */
	public void show(ProjectTreePanels trees) {
		BorderLayout layout = (BorderLayout) panel.getLayout();
		// The centre is empty until the first show().
		if (layout.getLayoutComponent(BorderLayout.CENTER) != null) {
			panel.remove(layout.getLayoutComponent(BorderLayout.CENTER));
		}
		panel.add(trees.getComponent(), BorderLayout.CENTER);
		// A component was swapped after layout, so the panel must be laid out and painted again.
		panel.revalidate();
		panel.repaint();
	}

	public JComponent getComponent() {
		return panel;
	}
}
