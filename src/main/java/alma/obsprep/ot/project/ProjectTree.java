package alma.obsprep.ot.project;

import alma.hla.runtime.obsprep.bo.BusinessObject;

import java.awt.Component;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Function;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * ProjectTree: one view of a project as a tree of its business objects. Which objects are the
 * children of an object is the tree's choice (see {@link ProjectTreePanels}).
 */
public class ProjectTree {

	private final Tree tree = new Tree();

	/** Lists the children of a business object, as this tree shows them. */
	private final Function<BusinessObject, List<BusinessObject>> children;

	/**
	 * @param children lists the children shown for a business object
	 */
	public ProjectTree(Function<BusinessObject, List<BusinessObject>> children) {
		this.children = children;
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// No model until setRoot, so the tree starts empty and getTop returns null.
		tree.setModel(null);
	}

	/**
	 * Shows the business object and everything below it, all expanded.
	 */
	public void setRoot(BusinessObject root) {
		ProjectTreeNode top = build(root);
		tree.setModel(new DefaultTreeModel(top));
		expandAll();
	}

	/** Expands every node. */
	public void expandAll() {
		// The row count grows as rows open, so the loop also reaches the rows shown by earlier
		// expansions and the whole tree ends up open.
		for (int row = 0; row < tree.getRowCount(); row++) {
			tree.expandRow(row);
		}
	}

	/** Collapses every node below the root. */
	public void collapseAll() {
		// Runs backwards so collapsing a row cannot move rows not yet visited. It stops before row
		// 0, so the root stays open and its children stay visible.
		for (int row = tree.getRowCount() - 1; row > 0; row--) {
			tree.collapseRow(row);
		}
	}

	/**
	 * Recurses through the children function, which must not lead back to an object already above.
	 */
	private ProjectTreeNode build(BusinessObject bo) {
		ProjectTreeNode node = new ProjectTreeNode(bo);
		for (BusinessObject child : children.apply(bo)) {
			node.add(build(child));
		}
		return node;
	}

	/**
	 * @return the root node of the tree, or null before a project is shown
	 */
	public ProjectTreeNode getTop() {
		return tree.getModel() == null ? null : (ProjectTreeNode) tree.getModel().getRoot();
	}

	/**
	 * @return the first node below the given one whose business object is of the given class,
	 *         or null if there is none
	 */
	public ProjectTreeNode findNodeBelow(ProjectTreeNode node, Class<?> type) {
		Enumeration<TreeNode> e = node.preorderEnumeration();
		// A preorder enumeration starts with the node itself, which is skipped.
		e.nextElement(); // the node itself
		while (e.hasMoreElements()) {
			ProjectTreeNode n = (ProjectTreeNode) e.nextElement();
			if (type.isInstance(n.getBusinessObject())) {
				return n;
			}
		}
		return null;
	}

	/**
	 * @return the node that shows the business object, or null if none does
	 */
	public ProjectTreeNode findNode(BusinessObject bo) {
		// getTop is null before setRoot, so this works only once a project is shown.
		for (Enumeration<TreeNode> e = getTop().preorderEnumeration(); e.hasMoreElements();) {
			ProjectTreeNode n = (ProjectTreeNode) e.nextElement();
			// Matches by identity, not equals, so only the very object shown is found.
			if (n.getBusinessObject() == bo) {
				return n;
			}
		}
		return null;
	}

	/**
	 * Selects the node at the end of the path and shows it.
	 */
	public void select(TreePath path) {
		tree.setSelectionPath(path);
		tree.scrollPathToVisible(path);
	}

	/**
	 * @return the business object of the selected node, or null
	 */
	public BusinessObject getSelectedBusinessObject() {
		TreePath path = tree.getSelectionPath();
		return path == null ? null : ((ProjectTreeNode) path.getLastPathComponent()).getBusinessObject();
	}

	public Tree getTree() {
		return tree;
	}

	/**
	 * The Swing tree that shows the project.
	 */
	public static class Tree extends JTree {

		private static final long serialVersionUID = 1L;

		/** Whether nodes show the class and identity of their business object as well. */
		private boolean debugRendering;

		public Tree() {
			setCellRenderer(new DefaultTreeCellRenderer() {
				private static final long serialVersionUID = 1L;

				@Override
				public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean expanded,
						boolean leaf, int row, boolean hasFocus) {
					super.getTreeCellRendererComponent(t, value, sel, expanded, leaf, row, hasFocus);
					if (value instanceof ProjectTreeNode) {
						ProjectTreeNode node = (ProjectTreeNode) value;
						BusinessObject bo = node.getBusinessObject();
						String text = bo.toTreeString(node.getLevel(), expanded, sel);
						if (debugRendering) {
							text += "  [" + bo.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(bo)) + "]";
						}
						setText(text);
					}
					return this;
				}
			});
		}

		/**
		 * Updates the renderer too, so the labels are measured in the new look and feel's font.
		 */
		@Override
		public void updateUI() {
			// The renderer is not a child of the tree, so the tree's updateUI does not reach it.
			// It is updated first so the new UI measures labels with its new font. A renderer that
			// is not a component is left alone.
			if (getCellRenderer() instanceof JComponent) {
				((JComponent) getCellRenderer()).updateUI();
			}
			super.updateUI();
		}

		/**
		 * Switches the rendering of debugging details in the nodes on or off.
		 */
		public void toggleDebugRendering() {
			debugRendering = !debugRendering;
			// a new UI forgets the cached sizes of the labels; the expanded nodes stay expanded
			updateUI();
		}
	}
}
