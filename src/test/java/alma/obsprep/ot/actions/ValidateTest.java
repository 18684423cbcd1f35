package alma.obsprep.ot.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.gui.feedback.ProblemTableModel;
import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.project.ProjectTree;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.Assume;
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
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		InitServices.init();
		ObservingToolController controller = new ObservingToolController();
		controller.mainProduction(new String[] { "-x" });
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && ((JDialog) w).isModal() && w.isShowing()) w.dispose();
			}
			ObservingToolGui gui = controller.getGui();
			return gui != null && gui.frame != null && gui.frame.isShowing() && gui.getPrimaryProject() != null;
		});
		ObservingToolGui gui = controller.getGui();
		ObsProject project = gui.getPrimaryProject();
		ProjectTree tree = gui.activeProjectCompartment().getProjectTreePanels().getPhase1Tree();
		JTable table = onEdt(() -> findProblemTable(gui.frame.getContentPane()));
		onEdt(() -> {
			tree.select(new TreePath(tree.getTop().getPath()));
			click(gui, "FileMenu", "Menu.Validate");
			return null;
		});
		assertEquals(4, gui.getProblemModel(project).getSize());
		waitFor(() -> table.getRowCount() == 4 && table.isShowing());

		String[] items = { "Menu.NextProb", "Menu.NextProb", "Menu.PrevProb", "Menu.PrevProb" };
		int[] rows = { 0, 1, 0, 3 };
		for (int i = 0; i < items.length; i++) {
			String item = items[i];
			onEdt(() -> click(gui, "SearchMenu", item));
			assertEquals(rows[i], (int) onEdt(table::getSelectedRow));
			assertSame(project.getObsProposal(), onEdt(tree::getSelectedBusinessObject));
		}
		// the Debug menu's consistency validators find nothing in the new project
		onEdt(() -> {
			JMenu debug = GuiFactory.getFactory().giveDebugMenu(controller);
			for (int i = 0; i < debug.getItemCount(); i++) {
				if (debug.getItem(i) != null && "Dbg-Validate active Project".equals(debug.getItem(i).getText())) debug.getItem(i).doClick();
			}
			return null;
		});
		assertEquals(0, gui.getProblemModel(project).getSize());
		onEdt(() -> click(gui, "FileMenu", "Menu.Quit"));
		waitFor(() -> ObservingToolController.getMyInstance() == null);
	}

	private static Object click(ObservingToolGui gui, String menu, String item) {
		JMenuBar bar = gui.frame.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu m = bar.getMenu(i);
			for (Component c : m.getMenuComponents()) {
				if (menu.equals(m.getName()) && item.equals(c.getName())) {
					((javax.swing.JMenuItem) c).doClick();
					return c;
				}
			}
		}
		throw new AssertionError("no item " + item + " in " + menu);
	}

	private static JTable findProblemTable(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTable && ((JTable) child).getModel() instanceof ProblemTableModel) return (JTable) child;
			JTable found = child instanceof Container ? findProblemTable((Container) child) : null;
			if (found != null) return found;
		}
		return null;
	}

	private static <T> T onEdt(Callable<T> c) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(c.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) throw failure.get();
		return result.get();
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 60_000;
		while (!onEdt(condition)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(200);
		}
	}
}
