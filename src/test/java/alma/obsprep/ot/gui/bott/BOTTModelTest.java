/*
 * Checks that BOTTModel shows a SchedBlock as a tree table: the root prints as the block's name,
 * each bean property is a child row whose value is read with getValueAt, and a list property is a
 * branch of rows named "[0]", "[1]" and so on. Rows are found by their toString names.
 */
package alma.obsprep.ot.gui.bott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.valuetypes.Angle;

import javax.swing.tree.TreeNode;

import org.junit.Test;

/**
 * The model debugger's tree table: one row per bean property of a business object, nested beans
 * and lists as branches made when opened.
 */
public class BOTTModelTest {

	/**
	 * Finds a child row by its name, or fails the test with "no row" and the name.
	 */
	private static TreeNode child(BOTTModel model, Object parent, String name) {
		for (int i = 0; i < model.getChildCount(parent); i++) {
			if (model.getChild(parent, i).toString().equals(name))
				return (TreeNode) model.getChild(parent, i);
		}
		throw new AssertionError("no row " + name);
	}

	@Test
	public void rowsShowTheBeanOfTheBusinessObject() {
		SchedBlock sb = SchedBlock.createSchedBlock();
		sb.setName("SB M31");
		FieldSource fs = sb.createFieldSource();
		fs.setSourceName("M31");
		fs.setParallax(Angle.createAngle(1.3, "mas"));
		// A second, unnamed field source makes the list hold two elements, so its type column
		// reads "ArrayList [2]".
		sb.createFieldSource();
		BOTTModel model = new BOTTModel(sb);
		Object root = model.getRoot();
		assertEquals("SB M31", root.toString());
		// Column 2 holds a property's value and column 1 its type.
		assertEquals("SB M31", model.getValueAt(child(model, root, "name"), 2));
		TreeNode sources = child(model, root, "fieldSource");
		assertEquals("ArrayList [2]", model.getValueAt(sources, 1));
		assertFalse(model.isLeaf(sources));
		TreeNode first = child(model, sources, "[0]");
		assertEquals("M31", model.getValueAt(child(model, first, "sourceName"), 2));
		TreeNode parallax = child(model, first, "parallax");
		// A value with a unit is shown as its number and unit, "1.3 mas".
		assertEquals("1.3 mas", model.getValueAt(parallax, 2));
		// A plain string property is a leaf, while the list above is not.
		assertTrue(model.isLeaf(child(model, first, "name")));
	}
}
