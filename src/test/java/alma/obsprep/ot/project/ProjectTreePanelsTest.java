/*
 * Three separate checks of parts the main window relies on. ProjectTreePanels builds a Phase 1
 * tree and a Phase 2 tree from a new project. EditorManager finds a model that was registered for
 * a superclass. ProjectCompartment tells whether a project differs from the one it recorded.
 */
package alma.obsprep.ot.project;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.gui.toplevel.ProjectFactory;

import org.junit.Test;

/**
 * The trees, the editor manager's look-up and the modified check that the main window rests on.
 */
public class ProjectTreePanelsTest {

	@Test
	public void treesShowProposalAndProgramme() throws Exception {
		ObsProject project = ProjectFactory.emptyProject();
		ProjectTreePanels panels = new ProjectTreePanels(null, false);
		panels.setObsProject(project);

		ProjectTree phase1 = panels.getPhase1Tree();
		assertSame(project, phase1.getTop().getBusinessObject());
		assertSame(project.getObsProposal(), phase1.findNodeBelow(phase1.getTop(), ObsProposal.class).getBusinessObject());
		// findNodeBelow searches only under the given node, so the project at the top is not found
		// from itself.
		assertNull("the top node itself is not below", phase1.findNodeBelow(phase1.getTop(), ObsProject.class));

		ProjectTree phase2 = panels.getPhase2Tree();
		ProjectTreeNode program = phase2.findNodeBelow(phase2.getTop(), ObsProgram.class);
		assertSame(project.getObsProgram(), program.getBusinessObject());
		// The plan is found below the program node, one level further down the Phase 2 tree.
		assertSame(project.getObsProgram().getObsPlan(), phase2.findNodeBelow(program, ObsUnitSet.class).getBusinessObject());
	}

	@Test
	public void editorManagerFindsModelOfSuperclass() {
		ObservingToolGui.EditorManager editors = new ObservingToolGui.EditorManager();
		Model goals = new Model(null);
		// The model is registered under the superclass AbstractScienceGoal with a null editor.
		editors.register(AbstractScienceGoal.class, goals, null);
		// A look-up for the subclass ScienceGoal falls back to the model registered for its
		// superclass. An unrelated class gets null, and the null editor is neither returned nor
		// listed.
		assertSame(goals, editors.modelFor(ScienceGoal.class));
		assertNull(editors.modelFor(ObsProject.class));
		assertNull(editors.editorFor(ScienceGoal.class));
		assertTrue(editors.getAllEditors().isEmpty());
	}

	@Test
	public void compartmentTellsModifiedProject() {
		ObsProject project = ProjectFactory.emptyProject();
		ObservingToolGui.ProjectCompartment compartment = new ObservingToolGui.ProjectCompartment(null, null);
		// Before resetInitialObsProject records a project, any project counts as modified.
		assertTrue("never recorded", compartment.isModified(project));
		compartment.resetInitialObsProject(project);
		assertFalse(compartment.isModified(project));
		// A change after the recording, here the project name, makes the project count as modified
		// again.
		project.setProjectName("M 87 jet");
		assertTrue(compartment.isModified(project));
	}
}
