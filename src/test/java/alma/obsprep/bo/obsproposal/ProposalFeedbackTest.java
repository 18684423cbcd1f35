/*
 * Imports the standard-library project and copies its first science goal with the 7-m array turned
 * on. It then checks the proposal feedback that fill() computes. Each expected total is built from
 * the goals' own getTotalRequestedTime per array. The 12-m time counts twice because both goals
 * request it, and the 7-m time counts once. The ACA entry equals the 7-m time and the ALMA entry
 * is the sum of both. The first receiver-band entry and the executive total are expected to match
 * these same sums.
 */
package alma.obsprep.bo.obsproposal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.data.ArrayTimeData;
import alma.obsprep.ot.actions.Import;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.util.MiscUtils;
import alma.valuetypes.Time;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The feedback of a proposal with the library goal on the 12-m array and a copy of it with the
 * 7-m array as well: the times per array, receiver band and executive.
 */
public class ProposalFeedbackTest {

	@Test
	public void totalsPerArrayBandAndExecutive() throws Exception {
		// Copies the configured data-model version into the system properties before the library
		// file is imported.
		System.setProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION,
				InitServices.getPropertyHandler().getProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION));
		ObsProject project = ImpexFactory.getInstance().importObsProject(MiscUtils.findResource(null, Import.STANDARD_LIBRARY));
		ObsProposal proposal = project.getObsProposal();
		ScienceGoal twelve = proposal.getAbstractScienceGoalScienceGoal()[0];
		// deepCopy gives a separate goal, so turning on ACA changes only the copy; the copy still
		// keeps the 12-m request of the original.
		ScienceGoal withAca = (ScienceGoal) twelve.deepCopy();
		withAca.getPerformanceParameters().setUseACA(true);
		proposal.addAbstractScienceGoal(withAca);
		// Setting the PI's executive puts all of the proposal's time under that one key in the
		// time-allocation breakdown.
		proposal.getPrincipalInvestigator().setExecutive("EUROPE");

		ProposalFeedback feedback = proposal.getProposalFeedback();
		feedback.fill();

		// Maps each array name to its hours. For example, if h12 were 1.5 and h7 were 0.8, the
		// 12-m entry would be 3.0 and the ALMA entry 3.8.
		Map<String, Double> hours = new HashMap<String, Double>();
		for (ArrayTime t : feedback.getArrayTimeBreakdown().getArrayTime()) {
			hours.put(t.getArrayName(), t.getEstimatedTime().getContentInUnits(Time.UNIT_H));
		}
		double h12 = hours(twelve, Array.ARRAY_12M), h7 = hours(withAca, Array.ARRAY_7M);
		assertTrue(h7 > 0.0);
		assertEquals(2 * h12, hours.get(ArrayTimeData.ARRAYNAME_TWELVE_M), 1e-9);
		assertEquals(h7, hours.get(ArrayTimeData.ARRAYNAME_SEVEN_M), 1e-9);
		assertEquals(h7, hours.get(ArrayTimeData.ARRAYNAME_ACA), 1e-9);
		assertEquals(2 * h12 + h7, hours.get(ArrayTimeData.ARRAYNAME_ALMA), 1e-9);
		assertEquals(2 * h12, feedback.getReceiverTimeBreakdown().getReceiverTime()[0].getTime().getContentInUnits(Time.UNIT_H), 1e-9);
		assertEquals(2 * h12 + h7, feedback.getTimeAllocationBreakdown().getExecutiveTimes().get("EUROPE").getContentInUnits(Time.UNIT_H), 1e-9);
		// The maximum data rate is a maximum, not a sum, so two goals with the same setup give the
		// rate of one goal.
		assertEquals(twelve.getDataRate(Array.ARRAY_12M).getContent(),
				feedback.getDataRateBreakdown().getArrayDataRates(ArrayDataRates.ARRAYNAME_TWELVE_M).getEstimatedMaximumDataRate().getContent(), 1e-9);
	}

	/**
	 * Requested time of one goal on one array, converted to hours.
	 */
	private static double hours(ScienceGoal goal, Array array) throws Exception {
		return goal.getTotalRequestedTime(array).getContentInUnits(Time.UNIT_H);
	}
}
