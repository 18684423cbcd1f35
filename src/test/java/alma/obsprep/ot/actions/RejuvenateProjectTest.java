/*
 * Builds an empty project marked as a submitted phase-1 proposal of an earlier cycle, with an
 * outdated revision. It then checks what rejuvenate changes. The cycle moves to the current one.
 * The project code is cleared and kept as a previous proposal, the resubmission flag is set, the
 * status becomes a new phase-1 project, and the revision becomes the configured one. A second call
 * only reports that nothing is to be done. A cycle of the other kind is moved to the matching
 * current cycle.
 */
package alma.obsprep.ot.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.gui.toplevel.ProjectFactory;
import alma.obsprep.util.MiscUtils;

import org.junit.Test;

/**
 * Debug &gt; Experimental Features &gt; Rejuvenate project: a project of an earlier cycle becomes
 * one of the current cycle.
 */
public class RejuvenateProjectTest {

	@Test
	public void oldSubmittedProposalBecomesResubmissionOfCurrentCycle() throws Exception {
		// The configured revision is both put into the system properties and used as the value
		// expected after rejuvenation.
		String revision = InitServices.getPropertyHandler().getProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION);
		System.setProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION, revision);
		ObsProject project = ProjectFactory.emptyProject();
		ObsProposal proposal = project.getObsProposal();
		proposal.setCycle("2015.1");
		project.setCode("2015.1.00123.S");
		project.setStatus(ObsProject.STATUS_PHASE1SUBMITTED);
		// An outdated revision, so the test can see it replaced.
		project.getCastorObject().setRevision("old");

		String report = RejuvenateProject.rejuvenate(project);

		assertEquals(AlmaPolicies.getInstance().getCycleNumber(), proposal.getCycle());
		// The report starts by naming the old cycle and the new one.
		assertTrue(report, report.startsWith("Cycle 2015.1 is now " + proposal.getCycle()));
		assertNull(project.getCode());
		assertEquals("2015.1.00123.S", proposal.getPreviousProposals());
		assertTrue(proposal.getIsResubmission());
		assertEquals(ObsProject.STATUS_NEWPHASE1, project.getStatus());
		assertEquals(revision, project.getCastorObject().getRevision());
		// For a project already in the current cycle, rejuvenate changes nothing and returns only
		// this message.
		assertEquals("The project is of the current cycle already.", RejuvenateProject.rejuvenate(project));

		proposal.setCycle("2016.A"); // Director's Discretionary Time stays such
		RejuvenateProject.rejuvenate(project);
		assertEquals(AlmaPolicies.getInstance().getDDTCycleNumber(), proposal.getCycle());
	}
}
