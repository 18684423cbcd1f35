package alma.obsprep.services.etc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.ot.actions.Import;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.util.MiscUtils;
import alma.valuetypes.DataRate;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Time and data estimates of the goal of the standard library (TW Hya, 5 mJy over 488 kHz in
 * band 7, one pointing), alone and split into source clusters.
 */
public class ObservingTimeCalculatorTest {

	@BeforeClass
	public static void dataModelVersion() {
		System.setProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION,
				InitServices.getPropertyHandler().getProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION));
	}

	static ScienceGoal libraryGoal() throws Exception {
		return ImpexFactory.getInstance().importObsProject(MiscUtils.findResource(null, Import.STANDARD_LIBRARY)).getObsProposal()
				.getAbstractScienceGoalScienceGoal()[0];
	}

	@Test
	public void timeEstimateOfASimpleGoal() throws Exception {
		ScienceGoal goal = libraryGoal();
		ObservingTimeCalculator otc = new ObservingTimeCalculator(goal);
		double single = otc.singlePointOnSourceTime(Array.ARRAY_12M, goal.getKeyTargetParameters(), false).getSecs();
		assertTrue(single > 600 && single < 3600);
		assertEquals(single, otc.getTotalOnSourceTime(Array.ARRAY_12M, false).getSecs(), 1e-6);
		double calibration = otc.getOverheadTimeForCalObs().getSecs();
		assertEquals(Math.max(2 * single, single + calibration), otc.getTotalRequestedTime(Array.ARRAY_12M).getSecs(), 1e-6);
		assertEquals(0.0, otc.getTotalRequestedTime(Array.ARRAY_7M).getSecs(), 0.0);
		// 43 antennas: 946 correlations of 1922 channels in 2 polarizations, 8 bytes, every 6.048 s
		assertEquals(946 * 1922 * 2 * 8 / 6.048 / 1e6, otc.getPeakDataRate(Array.ARRAY_12M, false).getContentInUnits(DataRate.UNIT_MB_S), 1e-9);

		goal.getPerformanceParameters().getDesiredSensitivity().setContent(2.5);
		assertEquals(4 * single, otc.getTotalOnSourceTime(Array.ARRAY_12M, false).getSecs(), 1e-6);
	}

	@Test
	public void distantSourcesFormClustersWhoseTimesAddUp() throws Exception {
		ScienceGoal goal = libraryGoal();
		for (double dec : new double[] { -30.0, -10.0 }) {
			TargetParameters t = goal.getTargetParameters(0).deepCopy();
			t.getSourceCoordinates().getLatitude().setContentInDeg(dec);
			goal.setTargetParameters(t);
		}
		SchedBlockObservingTimeCalculator sbotc = new SchedBlockObservingTimeCalculator.Builder().scienceGoal(goal).build();
		assertEquals(2, sbotc.getScienceGoalsWithClusters().size());
		double sum = 0.0;
		for (ScienceGoal cluster : sbotc.getScienceGoalsWithClusters()) {
			sum += sbotc.getTotalRequestedTime(cluster, Array.ARRAY_12M).getSecs();
		}
		assertEquals(sum, sbotc.getTotalRequestedTime(Array.ARRAY_12M).getSecs(), 1e-6);
		assertEquals(3 * new ObservingTimeCalculator(libraryGoal()).getTotalOnSourceTime(Array.ARRAY_12M, false).getSecs(),
				sbotc.getTotalOnSourceTime(Array.ARRAY_12M, false).getSecs(), 120.0);
	}
}
