/*
 * Edits the proposal of a new project through ObsProposalModel.update, one field ID at a time, and
 * checks that the title becomes the trimmed project name, that the type VLBI gives type code V,
 * and that the PI name reaches the principal investigator.
 */
package alma.obsprep.ot.models.obsproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.editors.obsproject.ObsProposalEditor;
import alma.obsprep.ot.gui.toplevel.ProjectFactory;

import org.junit.Test;

/**
 * Edits of a proposal through the model of its editor.
 */
public class ObsProposalModelTest {

	@Test
	public void titleIsTheProjectNameAndTypeSetsItsCode() throws Exception {
		ObsProject project = ProjectFactory.emptyProject();
		ObsProposal proposal = project.getObsProposal();
		// The model is built with null and given the proposal afterwards through setDocument.
		ObsProposalModel model = new ObsProposalModel(null);
		model.setDocument(proposal);
		// The spaces around the title are removed before it becomes the project name "Dust in
		// disks".
		model.update(null, ObsProposalModel.FID_TITLE, " Dust in disks ");
		model.update(null, ObsProposalEditor.PROPOSALTYPE_FID, "VLBI");
		model.update(null, ObsProposalModel.FID_PI_NAME, "Jane Doe");
		assertEquals("Dust in disks", project.getProjectName());
		assertTrue(proposal.isVLBI());
		assertEquals("V", proposal.getProposalTypeCode());
		assertEquals("Jane Doe", proposal.getPrincipalInvestigator().getFullName());
	}
}
