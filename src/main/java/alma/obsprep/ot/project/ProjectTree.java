package alma.obsprep.ot.project;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * ProjectTree.
 */
public class ProjectTree {

	/**
	 * @return the root node of the tree
	 */
	public ProjectTreeNode getTop() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the first node below the given one whose business object is of the given class,
	 *         or null if there is none
	 */
	public ProjectTreeNode findNodeBelow(ProjectTreeNode node, Class<?> type) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Selects the node at the end of the path and shows it.
	 */
	public void select(TreePath path) {
		throw new UnsupportedOperationException("gap");
	}

	public Tree getTree() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The Swing tree that shows the project.
	 */
	public static class Tree extends JTree {

		private static final long serialVersionUID = 1L;

		/**
		 * Switches the rendering of debugging details in the nodes on or off.
		 */
		public void toggleDebugRendering() {
			throw new UnsupportedOperationException("gap");
		}
	}
}
