package alma.obsprep.bo.obsproposal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import alma.entity.xmlbinding.obsproposal.InvestigatorT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.valuetypes.Time;

import java.io.StringReader;

import org.junit.Test;

/**
 * A new proposal as initAsNew sets it up, and a proposal written to XML and read back.
 */
public class ObsProposalTest {

	@Test
	public void newProposalHasPiMentorCycleAndFeedback() {
		ObsProposal proposal = ObsProposal.createObsProposal();

		AlmaPolicies policies = AlmaPolicies.getInstance();
		String cycle = policies.isSupplementalCallEnabled() ? policies.getSupplementalCallCycleNumber()
				: policies.getCycleNumber();
		assertEquals(cycle, proposal.getCycle());
		assertNotNull(proposal.getPrincipalInvestigator());
		assertNotNull(proposal.getCastorObject().getMentor());
		assertNotSame(proposal.getCastorObject().getMentor(), proposal.getCastorObject().getPrincipalInvestigator());
		assertTrue(proposal.getEntityID().startsWith("uid://"));
		assertFalse(proposal.getCastorObject().getStudentProject());
		assertFalse(proposal.isVLBI());
		assertEquals("", proposal.getTitle());

		ProposalFeedback feedback = proposal.getProposalFeedback();
		assertNotNull(feedback);
		assertEquals(proposal, feedback.getObsProposal());
		assertNotNull(proposal.getCastorObject().getProposalFeedback().getTimeAllocationBreakdown());
		TimeT unset = proposal.getCastorObject().getProposalFeedback().getEstimatedTotalIntegrationTime();
		assertEquals(-999.0, unset.getContent(), 0.0);
		assertEquals(Time.UNIT_H, unset.getUnit());
	}

	@Test
	public void proposalWithInvestigatorsReadBackGivesSameXml() throws Exception {
		ObsProposal proposal = ObsProposal.createObsProposal();
		proposal.getPrincipalInvestigator().setFullName("Ada Lovelace");
		proposal.getPrincipalInvestigator().setEMail("ada@example.org");
		for (String name : new String[] { "Co One", "Co Two" }) {
			InvestigatorT coI = new InvestigatorT();
			coI.setFullName(name);
			proposal.getCastorObject().getCoInvestigator().add(coI);
		}
		proposal.addForAttention(ObsProposal.AttentionReasons.SMALLTEXTINPDF);
		proposal.getProposalFeedback().getReceiverTimeBreakdown();

		String xml = proposal.toXml();
		ObsProposal read = new ObsProposal(
				alma.entity.xmlbinding.obsproposal.ObsProposal.unmarshalObsProposal(new StringReader(xml)));

		assertEquals(xml, read.toXml());
		assertEquals("Ada Lovelace", read.getPrincipalInvestigator().getFullName());
		assertEquals("Co Two", read.getCoInvestigator()[1].getFullName());
		assertEquals(proposal.getEntityID(), read.getEntityID());
	}
}
