package alma.obsprep.ot.gui.toplevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.models.obsproject.ObsProposalModel;

import org.junit.Test;

/**
 * Every kind of new project that the File menu and the startup dialog offer: its status, its
 * proposal (linked to the project, with the cycle and type of its kind) and its empty plan.
 */
public class ProjectFactoryTest {

	private static final AlmaPolicies POLICIES = AlmaPolicies.getInstance();

	/** @return the project's proposal, after checking what every new project holds */
	private static ObsProposal check(ObsProject project, String status) throws Exception {
		// the controller compares the status of the startup project by identity
		assertSame(status, project.getStatus());
		assertTrue(project.getEntityID().startsWith("uid://"));
		ObsProposal proposal = project.getObsProposal();
		assertSame(project, proposal.getObsProject());
		// The project's stored reference must name the proposal it holds.
		assertEquals(proposal.getEntityID(), project.getCastorObject().getObsProposalRef());
		ObsUnitSet plan = project.getObsProgram().getObsPlan();
		// The plan of a new project has no ObsUnitSets, no scheduling blocks and no science goals.
		assertEquals(0, plan.getObsUnitSet().length);
		assertEquals(0, plan.getSchedBlock().length);
		assertEquals(0, proposal.getAbstractScienceGoalCount());
		// showing it in its editor changes nothing, so a new project is not taken for an edited one
		String shown = proposal.toXml();
		new ObsProposalModel(proposal).publish();
		assertEquals(shown, proposal.toXml());
		return proposal;
	}

	private static String newProposalCycle() {
		// A new proposal takes the supplemental call cycle while that call is enabled, otherwise
		// the regular cycle.
		return POLICIES.isSupplementalCallEnabled() ? POLICIES.getSupplementalCallCycleNumber() : POLICIES.getCycleNumber();
	}

	@Test
	public void proposals() throws Exception {
		// Both the empty project and the Phase 2 project use newProposalCycle, so both follow
		// whether the supplemental call is enabled.
		ObsProposal proposal = check(ProjectFactory.emptyProject(), ObsProject.STATUS_NEWPHASE1);
		assertEquals(newProposalCycle(), proposal.getCycle());
		assertFalse(proposal.isVLBI());

		proposal = check(ProjectFactory.ddtProposal(), ObsProject.STATUS_NEWPHASE1);
		// A DDT proposal always has the DDT cycle, whatever the supplemental call setting.
		assertEquals(POLICIES.getDDTCycleNumber(), proposal.getCycle());

		proposal = check(ProjectFactory.supplementalCallProposal(), ObsProject.STATUS_NEWPHASE1);
		assertEquals(POLICIES.getSupplementalCallCycleNumber(), proposal.getCycle());
		assertTrue(proposal.isSupplementalCallProposal());
	}

	@Test
	public void phase2Projects() throws Exception {
		// Phase 2 kinds differ from proposals only in status; their proposal is filled in the same
		// way.
		ObsProposal proposal = check(ProjectFactory.phase2Project(), ObsProject.STATUS_NEWPHASE2);
		assertEquals(newProposalCycle(), proposal.getCycle());
		assertFalse(proposal.isVLBI());

		proposal = check(ProjectFactory.commissioningProject(), ObsProject.STATUS_NEWPHASE2);
		assertEquals(ProjectFactory.PROPOSAL_TYPE_COMMISSIONING, proposal.getProposalTypeString());

		proposal = check(ProjectFactory.vlbiProject(), ObsProject.STATUS_NEWPHASE2);
		assertTrue(proposal.isVLBI());

		proposal = check(ProjectFactory.supplementalCallProject(), ObsProject.STATUS_NEWPHASE2);
		assertEquals(POLICIES.getSupplementalCallCycleNumber(), proposal.getCycle());
	}
}
