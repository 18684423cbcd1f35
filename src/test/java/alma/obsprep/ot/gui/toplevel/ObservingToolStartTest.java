package alma.obsprep.ot.gui.toplevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alma.obsprep.bo.obsproposal.ObsProposal;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/**
 * One start of the program's GUI path (needs a display, e.g. Xvfb): the main window opens with
 * its menus and the new proposal selected in the Phase 1 tree, Help opens the help viewer, and
 * File &gt; Quit shuts down, saving the preferences.
 */
public class ObservingToolStartTest {

	/**
	 * Both menus, the help viewer and quit are checked in a single start, since the test waits
	 * until quit has cleared the controller's instance.
	 */
	@Test
	public void startShowsMainWindowAndQuitShutsDown() throws Exception {
		File preferences = new File(InitServices.ALMAOT_FOLDER, "preferences.xml");
		// Any earlier file is removed, so the check after quit proves that quitting wrote it.
		preferences.delete();
		ObservingToolGui gui = start().getGui();
		List<String> menus = onEdt(() -> {
			List<String> names = new ArrayList<String>();
			JMenuBar bar = gui.frame.getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++) names.add(bar.getMenu(i).getName());
			return names;
		});
		// The menus are compared by component name and in menu bar order, so renaming or
		// reordering a menu breaks this.
		assertEquals(List.of("FileMenu", "EditMenu", "ViewMenu", "ToolMenu", "SearchMenu", "HelpMenu"), menus);
		Object selected = onEdt(() -> gui.activeProjectCompartment().getProjectTreePanels().getPhase1Tree()
				.getSelectedBusinessObject());
		assertTrue("selected: " + selected, selected instanceof ObsProposal);
		assertEquals(gui.getPrimaryProject().getObsProposal(), selected);

		// The item is looked up on the event thread, but doClick is called from the test thread.
		onEdt(() -> item(gui, "HelpMenu", "Menu.UserManual")).doClick();
		waitFor(() -> {
			for (Frame f : Frame.getFrames()) {
				// The help viewer is recognised only by a showing frame whose title contains
				// "Help".
				if (f.isShowing() && f.getTitle().contains("Help")) return true;
			}
			return false;
		});

		onEdt(() -> item(gui, "FileMenu", "Menu.Quit")).doClick();
		// Quitting is finished once the controller's instance is null again.
		waitFor(() -> ObservingToolController.getMyInstance() == null);
		assertTrue("preferences saved", preferences.isFile());
		// Disposing the main frame leaves it not displayable.
		assertTrue(onEdt(() -> !gui.frame.isDisplayable()));
	}

	/**
	 * Starts the program as its main does (needs a display, e.g. Xvfb); the modal questions of the
	 * start (Java check, startup dialog) are closed without an answer.
	 * @return the controller, once the main window shows its project
	 */
	public static ObservingToolController start() throws Exception {
		// Without a display the test is skipped rather than failed.
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		InitServices.init();
		ObservingToolController controller = new ObservingToolController();
		controller.mainProduction(new String[] { "-x" });
		// Each poll closes every modal dialog that is showing, since a modal question would block
		// the start until answered.
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && ((JDialog) w).isModal() && w.isShowing()) w.dispose();
			}
			ObservingToolGui gui = controller.getGui();
			// The start is complete only when the frame is showing and a primary project is set; a
			// GUI without a project is not enough.
			return gui != null && gui.frame != null && gui.frame.isShowing() && gui.getPrimaryProject() != null;
		});
		return controller;
	}

	/** @return the item of that name in the menu of that name */
	public static JMenuItem item(ObservingToolGui gui, String menu, String item) {
		// Only items that sit directly in a menu are searched, not those in submenus.
		JMenuBar bar = gui.frame.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu m = bar.getMenu(i);
			if (menu.equals(m.getName())) {
				for (Component c : m.getMenuComponents()) {
					// A component with the right name that is not a JMenuItem throws
					// ClassCastException here.
					if (item.equals(c.getName())) return (JMenuItem) c;
				}
			}
		}
		throw new AssertionError("no item " + item + " in " + menu);
	}

	/** @return what the call gives, run on the event thread */
	public static <T> T onEdt(Callable<T> c) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		// An Exception from the call is carried back and thrown on the calling thread. Anything
		// else, such as an AssertionError, reaches invokeAndWait, which wraps it.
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

	/** Waits (at most a minute) until the condition, checked on the event thread, holds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// For example, 60_000 ms of polls every 200 ms gives about 300 checks before the timeout
		// assertion fails.
		long end = System.currentTimeMillis() + 60_000;
		while (!onEdt(condition)) {
			// The condition is always checked at least once, and the time limit is checked only
			// after a false result.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(200);
		}
	}
}
