package alma.obsprep.ot.project;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * ProjectTreeNode.
 */
public class ProjectTreeNode extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;
}
