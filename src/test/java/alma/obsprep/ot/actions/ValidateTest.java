package alma.obsprep.ot.actions;

import static alma.obsprep.ot.gui.toplevel.ObservingToolStartTest.item;
import static alma.obsprep.ot.gui.toplevel.ObservingToolStartTest.onEdt;
import static alma.obsprep.ot.gui.toplevel.ObservingToolStartTest.start;
import static alma.obsprep.ot.gui.toplevel.ObservingToolStartTest.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.gui.feedback.ProblemTableModel;
import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.project.ProjectTree;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * File &gt; Validate on the new proposal of the program's start lists its problems in the problems
 * panel; Search &gt; Next and Previous Problem walk the list, selecting each problem's object in the
 * project tree; the Debug menu's consistency validators find nothing in it (needs a display, e.g.
 * Xvfb).
 */
public class ValidateTest {

	@Test
	public void validateListsProblemsAndSearchWalksThem() throws Exception {
		ObservingToolController controller = start();
		ObservingToolGui gui = controller.getGui();
		ObsProject project = gui.getPrimaryProject();
		ProjectTree tree = gui.activeProjectCompartment().getProjectTreePanels().getPhase1Tree();
		// Looked up on the EDT, as are all Swing calls in this test.
		JTable table = onEdt(() -> findProblemTable(gui.frame.getContentPane()));
		onEdt(() -> {
			// The tree's top is selected first; every problem then selects the proposal.
			tree.select(new TreePath(tree.getTop().getPath()));
			item(gui, "FileMenu", "Menu.Validate").doClick();
			return null;
		});
		assertEquals(4, gui.getProblemModel(project).getSize());
		// The table is polled, because it may fill and show after the model already holds the four
		// problems.
		waitFor(() -> table.getRowCount() == 4 && table.isShowing());

		String[] items = { "Menu.NextProb", "Menu.NextProb", "Menu.PrevProb", "Menu.PrevProb" };
		// Next from no selection goes to row 0, then row 1. Previous goes back to row 0, then
		// wraps round to the last row, 3.
		int[] rows = { 0, 1, 0, 3 };
		for (int i = 0; i < items.length; i++) {
			// A final copy for the lambda, as i changes.
			String item = items[i];
			onEdt(() -> {
				item(gui, "SearchMenu", item).doClick();
				return null;
			});
			assertEquals(rows[i], (int) onEdt(table::getSelectedRow));
			// All four problems belong to the proposal.
			assertSame(project.getObsProposal(), onEdt(tree::getSelectedBusinessObject));
		}
		// the Debug menu's consistency validators find nothing in the new project
		onEdt(() -> {
			JMenu debug = GuiFactory.getFactory().giveDebugMenu(controller);
			for (int i = 0; i < debug.getItemCount(); i++) {
				// Found by its text; null entries, such as separators, are skipped.
				if (debug.getItem(i) != null && "Dbg-Validate active Project".equals(debug.getItem(i).getText())) debug.getItem(i).doClick();
			}
			return null;
		});
		assertEquals(0, gui.getProblemModel(project).getSize());
		onEdt(() -> item(gui, "FileMenu", "Menu.Quit")).doClick();
		waitFor(() -> ObservingToolController.getMyInstance() == null);
	}

	/**
	 * Depth-first search for the table showing a ProblemTableModel; null if there is none.
	 */
	private static JTable findProblemTable(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTable && ((JTable) child).getModel() instanceof ProblemTableModel) return (JTable) child;
			JTable found = child instanceof Container ? findProblemTable((Container) child) : null;
			if (found != null) return found;
		}
		return null;
	}
}
