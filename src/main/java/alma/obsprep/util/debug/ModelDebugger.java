package alma.obsprep.util.debug;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.ot.persistence.Apdm_to_BO;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * ModelDebugger: a developer window that shows the business objects of a project as a tree: each
 * document, and below it the properties of its bean, nested beans and lists as branches.
 */
public class ModelDebugger {

	private final DefaultMutableTreeNode root = new DefaultMutableTreeNode("Project");

	/** The beans shown so far, so that none is shown twice. */
	private final Map<Object, Boolean> shown = new IdentityHashMap<>();

	/** @param bundle the business objects of the project to show. */
	public ModelDebugger(Apdm_to_BO.BoBundle bundle) {
		add(root, "ObsProject", bundle.boProject);
		add(root, "ObsProposal", bundle.boProposal);
		add(root, "ObsAttachment", bundle.boDocuments);
		add(root, "ObsReview", bundle.boReview);
		add(root, "SchedBlocks", bundle.boSchedblocks);
		add(root, "Documents", bundle.documents);
	}

	private void add(DefaultMutableTreeNode parent, String name, Object value) {
		if (value instanceof BusinessObject)
			value = ((BusinessObject) value).getCastorObject();
		if (value == null)
			return;
		Class<?> type = value.getClass();
		if (type.isArray() || value instanceof Collection) {
			Object[] items = type.isArray() ? toArray(value) : ((Collection<?>) value).toArray();
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(name + " [" + items.length + "]");
			parent.add(node);
			for (int i = 0; i < items.length; i++)
				add(node, name + "[" + i + "]", items[i]);
		} else if (type.getName().startsWith("java.") || type.isEnum() || shown.put(value, Boolean.TRUE) != null) {
			parent.add(new DefaultMutableTreeNode(name + " = " + value));
		} else {
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(name + " : " + type.getSimpleName());
			parent.add(node);
			try {
				for (PropertyDescriptor property : Introspector.getBeanInfo(type, Object.class).getPropertyDescriptors()) {
					if (property.getReadMethod() != null && property.getReadMethod().getParameterCount() == 0)
						add(node, property.getName(), property.getReadMethod().invoke(value));
				}
			} catch (IntrospectionException | ReflectiveOperationException | RuntimeException e) {
				node.add(new DefaultMutableTreeNode("unreadable: " + e));
			}
		}
	}

	private static Object[] toArray(Object array) {
		Object[] items = new Object[Array.getLength(array)];
		for (int i = 0; i < items.length; i++)
			items[i] = Array.get(array, i);
		return items;
	}

	public void showFrame() {
		JFrame frame = new JFrame("Model Debugger");
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		frame.add(new JScrollPane(new JTree(root)));
		frame.setSize(600, 700);
		frame.setVisible(true);
	}
}
