package alma.obsprep.ot.project;

import alma.hla.runtime.obsprep.bo.BusinessObject;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * ProjectTreeNode: a node of a project tree; it shows one business object.
 */
public class ProjectTreeNode extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	public ProjectTreeNode(BusinessObject bo) {
		super(bo);
	}

	public BusinessObject getBusinessObject() {
		// The constructor stores only business objects; setting another user object would make
		// this cast fail.
		return (BusinessObject) getUserObject();
	}

	/**
	 * @return the label of the business object in the tree
	 */
	@Override
	public String toString() {
		// Used where JTree turns a node into text outside the renderer, such as searching by
		// typing. It always gives the closed, unselected label.
		return getBusinessObject().toTreeString(getLevel(), false, false);
	}
}
