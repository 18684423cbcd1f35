/*
 * Drives the main window's Edit menu on the event thread and checks the project objects after each
 * step. Two new science goals get numbered names, a duplicate gets fresh UUIDs, and deleting the
 * first goal moves the selection to the proposal. In the Phase 2 tree, a copied scheduling block
 * pasted into a new ObsUnitSet gets a new entity ID. Paste stays disabled where the selected
 * object cannot hold the copied type, and TreeEditing.holds is also checked directly on single
 * objects.
 */
package alma.obsprep.ot.actions;

import static alma.obsprep.ot.gui.toplevel.ObservingToolStartTest.item;
import static alma.obsprep.ot.gui.toplevel.ObservingToolStartTest.onEdt;
import static alma.obsprep.ot.gui.toplevel.ObservingToolStartTest.start;
import static alma.obsprep.ot.gui.toplevel.ObservingToolStartTest.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.gui.toplevel.ProjectFactory;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.util.GUIUtilities;


import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * Editing the project trees through the Edit menu of the program's main window (needs a display,
 * e.g. Xvfb): science goals are added, duplicated and deleted, a scheduling block is copied into
 * another ObsUnitSet; and the rule of which object holds which refuses a wrong paste.
 */
public class TreeEditingTest {

	@Test
	public void editMenuAddsDuplicatesPastesAndDeletes() throws Exception {
		// Set before the program starts, so that menu actions do not stop on modal dialogs.
		System.setProperty(GUIUtilities.PROPERTY_NO_DIALOGS, "true");
		ObservingToolGui gui = start().getGui();
		ObsProject project = gui.getPrimaryProject();
		ObsProposal proposal = project.getObsProposal();
		ProjectTree phase1 = gui.activeProjectCompartment().getProjectTreePanels().getPhase1Tree();
		ProjectTree phase2 = gui.activeProjectCompartment().getProjectTreePanels().getPhase2Tree();

		// Adding twice gives the second goal the name "(2)" and one set of target parameters, and
		// leaves it selected, which the duplicate below relies on.
		click(gui, "Menu.AddPh1SG");
		click(gui, "Menu.AddPh1SG");
		AbstractScienceGoal[] goals = proposal.getAbstractScienceGoal();
		assertEquals("Science Goal (2)", goals[1].getName());
		assertEquals(1, ((ScienceGoal) goals[1]).getTargetParametersCount());
		assertSame(goals[1], onEdt(phase1::getSelectedBusinessObject));
		// The UUID of a new spectral window of the selected goal is kept so that the duplicate can
		// be shown to hold a new UUID, not a shared one.
		String window = goals[1].getSpectralSetupParameters().addNewSpectralWindow().getUUID();

		click(gui, "Menu.DuplicateScienceGoal");
		ScienceGoal copy = (ScienceGoal) proposal.getAbstractScienceGoal()[2];
		assertEquals("Science Goal (3)", copy.getName());
		assertNotEquals(window, copy.getSpectralSetupParameters().getScienceSpectralWindow()[0].getUUID());

		// Deleting the first goal leaves two goals and moves the selection up to the proposal.
		select(phase1, goals[0]);
		click(gui, "Menu.Delete");
		assertEquals(2, proposal.getAbstractScienceGoalCount());
		assertSame(proposal, onEdt(phase1::getSelectedBusinessObject));

		// a scheduling block copied into a new ObsUnitSet of the plan
		ObsUnitSet plan = project.getObsProgram().getObsPlan();
		// The plan must be selected for Add SB to put the new block into it.
		select(phase2, plan);
		click(gui, "Menu.AddSB");
		SchedBlock sb = plan.getSchedBlock()[0];
		click(gui, "Menu.Copy");
		// Add OUS selects the new set, so the paste below goes into it, and the pasted block then
		// becomes the selection.
		click(gui, "Menu.AddOUS");
		ObsUnitSet set = plan.getObsUnitSet()[0];
		assertSame(set, onEdt(phase2::getSelectedBusinessObject));
		click(gui, "Menu.Paste");
		SchedBlock pasted = set.getSchedBlock()[0];
		assertNotEquals(sb.getEntityID(), pasted.getEntityID());
		assertSame(pasted, onEdt(phase2::getSelectedBusinessObject));

		select(phase1, proposal);
		// Here the clipboard holds a scheduling block and a proposal cannot hold one, so Paste is
		// disabled.
		assertFalse("a proposal holds no scheduling block", onEdt(() -> item(gui, "EditMenu", "Menu.Paste").isEnabled()));
		// Quitting and waiting until the controller instance is cleared lets the next test start a
		// new program.
		onEdt(() -> item(gui, "FileMenu", "Menu.Quit")).doClick();
		waitFor(() -> ObservingToolController.getMyInstance() == null);
	}

	@Test
	public void onlyAHolderOfTheTypeTakesAPaste() {
		ObsUnitSet set = ObsUnitSet.createObsUnitSet();
		assertTrue(TreeEditing.holds(set, SchedBlock.class));
		assertFalse(TreeEditing.holds(set, ScienceGoal.class));
		// A scheduling block does not hold scheduling blocks. Whether a program holds goals
		// depends on the project: the empty proposal's program holds none, while a Phase 2
		// project's program does.
		assertFalse(TreeEditing.holds(SchedBlock.createSchedBlock(), SchedBlock.class));
		assertFalse("a proposal's programme holds no goal", TreeEditing.holds(ProjectFactory.emptyProject().getObsProgram(), ScienceGoal.class));
		assertTrue(TreeEditing.holds(ProjectFactory.phase2Project().getObsProgram(), ScienceGoal.class));
	}

	/**
	 * Menu clicks run on the event thread through onEdt, which waits for them and returns null.
	 */
	private static void click(ObservingToolGui gui, String item) throws Exception {
		onEdt(() -> {
			item(gui, "EditMenu", item).doClick();
			return null;
		});
	}

	private static void select(ProjectTree tree, BusinessObject bo) throws Exception {
		onEdt(() -> {
			// Selects the tree node that findNode gives for the object, using its full path from
			// the root.
			tree.select(new TreePath(tree.findNode(bo).getPath()));
			return null;
		});
	}
}
