package alma.obsprep.ot.gui.bott;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Collection;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * BOTTModel: the tree-table model of a business object: the state its Castor bean holds, one row
 * per property with its type and value; nested beans, arrays and lists are branches whose rows are
 * made when first shown.
 */
public class BOTTModel extends DefaultTreeModel implements JTreeTable.Model {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUMNS = { "Property", "Type", "Value" };

	private static final String BEAN_PACKAGE = "alma.entity.xmlbinding.";

	/**
	 * @param bo the root of the business object tree to show
	 */
	public BOTTModel(BusinessObject bo) {
		// The root is named after the business object but holds its Castor bean, so rows show the
		// bean's state.
		super(new Node(bo.getNameOrDefault(), bo.getCastorObject()));
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	public Object getValueAt(Object node, int column) {
		Object v = ((Node) node).value;
		if (column == 1) {
			// n stays -1 for values that are neither arrays nor collections, which then show no
			// count; a list of three shows "ArrayList [3]".
			int n = v instanceof Object[] ? ((Object[]) v).length : v instanceof Collection ? ((Collection<?>) v).size() : -1;
			return v == null ? "" : v.getClass().getSimpleName() + (n < 0 ? "" : " [" + n + "]");
		}
		// Checked before the leaf test: DoubleWithUnitT lies in the bean package and so is a
		// branch, yet its row still shows content and unit, e.g. "1.5 GHz".
		if (v instanceof DoubleWithUnitT)
			return ((DoubleWithUnitT) v).getContent() + " " + ((DoubleWithUnitT) v).getUnit();
		// Other branches leave the value empty; their content is in their children.
		return ((Node) node).isLeaf() ? String.valueOf(v) : "";
	}

	/** A property and its value; its children are made on first use. */
	static class Node extends DefaultMutableTreeNode {

		private static final long serialVersionUID = 1L;

		final Object value;

		private boolean loaded;

		Node(String name, Object value) {
			super(name);
			this.value = value;
		}

		@Override
		public boolean isLeaf() {
			// Null is a leaf, and so are enums from the bean package, through isBean.
			return !(value instanceof Object[] || value instanceof Collection || isBean(value));
		}

		@Override
		public int getChildCount() {
			// Children are made on the first count or access, so a tree of beans is read only as
			// far as it is opened.
			load();
			return super.getChildCount();
		}

		@Override
		public javax.swing.tree.TreeNode getChildAt(int index) {
			load();
			return super.getChildAt(index);
		}

		private void load() {
			if (loaded || isLeaf())
				return;
			// Set before reading so that a failing read is not retried on every call.
			loaded = true;
			Object[] items = value instanceof Object[] ? (Object[]) value
					: value instanceof Collection ? ((Collection<?>) value).toArray() : null;
			if (items != null) {
				for (int i = 0; i < items.length; i++)
					add(new Node("[" + i + "]", items[i]));
				return;
			}
			try {
				// Stopping at Object leaves out getClass(); only properties with a read method get
				// rows.
				for (PropertyDescriptor pd : Introspector.getBeanInfo(value.getClass(), Object.class).getPropertyDescriptors()) {
					if (pd.getReadMethod() != null)
						add(new Node(pd.getName(), pd.getReadMethod().invoke(value)));
				}
			} catch (Exception e) {
				// A failed read keeps the rows made so far and adds one that shows the exception.
				add(new Node("unreadable", e.toString()));
			}
		}

		private static boolean isBean(Object v) {
			// Enums in the bean package are values, not beans, and stay leaves.
			return v != null && v.getClass().getName().startsWith(BEAN_PACKAGE) && !v.getClass().isEnum();
		}
	}
}
