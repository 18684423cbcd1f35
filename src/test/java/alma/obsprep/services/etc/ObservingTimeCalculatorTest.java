/*
 * Tests the time and data-rate estimates of ObservingTimeCalculator and
 * SchedBlockObservingTimeCalculator. Each test works on a fresh import of the standard library's
 * first science goal, so changes made in one test do not reach another. One test covers a single
 * goal's on-source time, requested time and peak data rate. Another turns the goal into a spectral
 * scan and checks, tuning by tuning, the times and the scheduling block generated for it. The
 * remaining tests split the goal into clusters of distant sources, and check the 7 m array times
 * when the ACA is used.
 */
package alma.obsprep.services.etc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.schedblock.BaseBandSpecification;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.ot.actions.Import;
import alma.obsprep.ot.editors.sciencegoals.AcaEstimatedTimeInfoBuilder;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.ConfigurationSet;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.util.MiscUtils;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Angle;
import alma.valuetypes.DataRate;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Time;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Time and data estimates of the goal of the standard library (TW Hya, 5 mJy over 488 kHz in
 * band 7, one pointing), alone and split into source clusters.
 */
public class ObservingTimeCalculatorTest {

	/**
	 * Runs once before the tests of the class, copying the data model version from the property
	 * handler into a system property.
	 */
	@BeforeClass
	public static void dataModelVersion() {
		System.setProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION,
				InitServices.getPropertyHandler().getProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION));
	}

	/**
	 * Imports the standard library anew on every call and returns its first science goal.
	 */
	static ScienceGoal libraryGoal() throws Exception {
		return ImpexFactory.getInstance().importObsProject(MiscUtils.findResource(null, Import.STANDARD_LIBRARY)).getObsProposal()
				.getAbstractScienceGoalScienceGoal()[0];
	}

	@Test
	public void timeEstimateOfASimpleGoal() throws Exception {
		ScienceGoal goal = libraryGoal();
		ObservingTimeCalculator otc = new ObservingTimeCalculator(goal);
		double single = otc.singlePointOnSourceTime(Array.ARRAY_12M, goal.getKeyTargetParameters(), false).getSecs();
		// The bounds are loose, from 10 minutes to one hour; exact values are compared only
		// between methods.
		assertTrue(single > 600 && single < 3600);
		// With one pointing, the total on-source time is the single-pointing time.
		assertEquals(single, otc.getTotalOnSourceTime(Array.ARRAY_12M, false).getSecs(), 1e-6);
		double calibration = otc.getOverheadTimeForCalObs().getSecs();
		// Requested time is the larger of twice the on-source time and on-source plus calibration
		// overhead. For example, 1000 s on source with 600 s of calibration gives max(2000, 1600)
		// = 2000 s.
		assertEquals(Math.max(2 * single, single + calibration), otc.getTotalRequestedTime(Array.ARRAY_12M).getSecs(), 1e-6);
		// The 7 m array is given no time for this goal.
		assertEquals(0.0, otc.getTotalRequestedTime(Array.ARRAY_7M).getSecs(), 0.0);
		// 43 antennas: 946 correlations of 1922 channels in 2 polarizations, 8 bytes, every 6.048 s
		assertEquals(946 * 1922 * 2 * 8 / 6.048 / 1e6, otc.getPeakDataRate(Array.ARRAY_12M, false).getContentInUnits(DataRate.UNIT_MB_S), 1e-9);

		// Halving the sensitivity from 5 to 2.5 mJy must quadruple the on-source time, as time
		// goes with the inverse square of the noise.
		goal.getPerformanceParameters().getDesiredSensitivity().setContent(2.5);
		assertEquals(4 * single, otc.getTotalOnSourceTime(Array.ARRAY_12M, false).getSecs(), 1e-6);
	}

	@Test
	public void scanTimesFollowItsTuningsAndTheirSchedulingBlock() throws Exception {
		ScienceGoal goal = libraryGoal();
		SpectralSetupParameters ssp = goal.getSpectralSetupParameters();
		// The editor's 340 to 350 GHz scan in band 7, here with a representative frequency inside
		// it.
		ssp.setSpectralType(SpectralSetupParameters.SpectralSetupTypeChoice.SPECTRALSCAN);
		ssp.getSpectralScan().setStartFrequency(Frequency.createFrequencyGHZ(340));
		ssp.getSpectralScan().setEndFrequency(Frequency.createFrequencyGHZ(350));
		ssp.getRepresentativeFrequency().setContentInGHz(345.796);
		SchedBlockObservingTimeCalculator sbotc = new SchedBlockObservingTimeCalculator.Builder().scienceGoal(goal).build();
		// Three tunings need two retunings between them.
		assertEquals(2, sbotc.getNumRetunings(goal));
		// each of the three tunings reaches the sensitivity
		double single = sbotc.singlePointOnSourceTime(goal, Array.ARRAY_12M, goal.getKeyTargetParameters(), false).getSecs();
		assertEquals(3 * single, sbotc.getTotalOnSourceTime(Array.ARRAY_12M, false).getSecs(), 1e-6);

		// the generated block observes the tunings one after the other, each in its own science
		// group with its own phase calibrator, for that time in whole 30.24 s subscans
		List<SchedBlock> sbs = new ObservingTimeCalculator(goal).getSBsViaSBGeneration();
		assertEquals(1, sbs.size());
		SchedBlock sb = sbs.get(0);
		List<Target> science = sb.getScienceTargets();
		// Science target i carries tuning i. The centres of its basebands, in order, must equal
		// that tuning's centre frequencies.
		for (int i = 0; i < 3; i++) {
			List<Double> centres = new ArrayList<Double>();
			for (BaseBandSpecification bb : science.get(i).getSpectralSpec().getFrequencySetup().getBaseBandSpecification()) {
				centres.add(bb.getCenterFrequency().getContentInGHz());
			}
			assertEquals(ssp.getSpectralScan().getTunings().getTuning(i), centres);
		}
		double fromSB = sbotc.singlePointOnSourceTimeFromSB(goal, goal.getKeyTargetParameters(), Array.ARRAY_12M).getSecs();
		// The block rounds the time up to whole subscans. For example, 1000 s becomes ceil(33.07)
		// = 34 subscans, or 1028.16 s.
		assertEquals(Math.ceil(single / 30.24) * 30.24, fromSB, 1e-6);
		assertEquals(3 * fromSB, sbotc.getTotal12mExtendedArraySBScienceIntegrationTime(false, goal).getSecs(), 1e-6);
		// bandpass and amplitude calibrators once, each tuning's phase calibrator before and after it
		double bandpass = Arrays.stream(sb.getTarget()).filter(Target::hasBandpassCalParameters)
				.mapToDouble(t -> t.getBandpassCalParametersList()[0].getDefaultIntegrationTime().getSecs()).sum();
		double amplitude = Arrays.stream(sb.getTarget()).filter(Target::hasAmplitudeCalParameters)
				.mapToDouble(t -> t.getAmplitudeCalParametersList()[0].getDefaultIntegrationTime().getSecs()).sum();
		double phase = Arrays.stream(sb.getTarget()).filter(Target::hasPhaseCalParameters)
				.mapToDouble(t -> t.getPhaseCalParametersList()[0].getDefaultIntegrationTime().getSecs()).sum();
		assertEquals(bandpass + amplitude + 2 * phase,
				sbotc.getCalibrationExecutionTimeStats(false, Array.ARRAY_12M, goal.getKeyTargetParameters(), false, null).getSecs(), 1e-6);

		// Switching to full polarisation moves the block to execution in sessions.
		assertFalse(sbotc.isSBToBeExecutedUsingSessions());
		ssp.setPolarisation(SpectralSetupParameters.POLARISATION_FULL);
		assertTrue(sbotc.isSBToBeExecutedUsingSessions());
	}

	@Test
	public void distantSourcesFormClustersWhoseTimesAddUp() throws Exception {
		ScienceGoal goal = libraryGoal();
		// Each copy of the first target is moved to declination -30 or -10 degrees and passed to
		// setTargetParameters. The calculator must then group the targets into two clusters.
		for (double dec : new double[] { -30.0, -10.0 }) {
			TargetParameters t = goal.getTargetParameters(0).deepCopy();
			t.getSourceCoordinates().getLatitude().setContentInDeg(dec);
			goal.setTargetParameters(t);
		}
		SchedBlockObservingTimeCalculator sbotc = new SchedBlockObservingTimeCalculator.Builder().scienceGoal(goal).build();
		assertEquals(2, sbotc.getScienceGoalsWithClusters().size());
		double sum = 0.0, goalSum = 0.0;
		for (ScienceGoal cluster : sbotc.getScienceGoalsWithClusters()) {
			sum += sbotc.getTotalRequestedTime(cluster, Array.ARRAY_12M).getSecs();
			goalSum += sbotc.getTotalTimeForScienceGoal(cluster, false).getSecs();
		}
		// The requested time of the goal is the sum over its clusters, and so is the total time
		// for the goal.
		assertEquals(sum, sbotc.getTotalRequestedTime(Array.ARRAY_12M).getSecs(), 1e-6);
		assertTrue(goalSum > 0.0);
		assertEquals(goalSum, sbotc.getTotalTimeForScienceGoal(false).getSecs(), 1e-6);
		// Three targets need about three times the on-source time of the single-target goal; a
		// difference of up to 120 s is allowed.
		assertEquals(3 * new ObservingTimeCalculator(libraryGoal()).getTotalOnSourceTime(Array.ARRAY_12M, false).getSecs(),
				sbotc.getTotalOnSourceTime(Array.ARRAY_12M, false).getSecs(), 120.0);
	}

	/**
	 * With a compact 12 m configuration as well, the 7 m array reaches the brightness sensitivity
	 * of the extended one; the ACA page shows the times of the 7 m array.
	 */
	@Test
	public void acaTimesAreThoseOfTheSevenMetreArray() throws Exception {
		ScienceGoal goal = libraryGoal();
		PerformanceParameters pp = goal.getPerformanceParameters();
		// A 0.3 arcsec resolution with a 20 arcsec largest scale and the ACA in use leads to a
		// configuration set with a second, compact 12 m configuration.
		pp.getDesiredAngularResolution().setContentAndUnit(0.3, Angle.UNIT_ARCSEC);
		pp.getDesiredLargestScale().setContentAndUnit(20.0, Angle.UNIT_ARCSEC);
		pp.setUseACA(true);
		ConfigurationSet set = Configuration.getConfigurationsToBeScheduled(goal).get(0);
		assertTrue(set.getTM2Configuration().isPresent());
		double f = goal.getRepresentativeFrequencyInSky().getContentInGHz();
		double extended = set.getTM1Configuration().get().getAchievableResolution(f, goal, RequestedArray.TWELVE_M);
		double aca = set.getAca7mConfiguration().get().getAchievableResolution(f, goal, RequestedArray.SEVEN_M);
		// The finest-resolution sensitivity is scaled by the square of the resolution ratio, so
		// both arrays reach the same brightness sensitivity. For example, a 7 m beam ten times the
		// extended one's raises the flux sensitivity a hundredfold.
		Sensitivity brightnessMatched = (Sensitivity) pp.getSensitivityForFinestAR().multiply(Math.pow(aca / extended, 2));
		ObservingTimeCalculator otc = new ObservingTimeCalculator(goal);
		double expected = otc.singlePointOnSourceTime(Array.ARRAY_7M, brightnessMatched, goal.getKeyTargetParameters(),
				pp.getSensitivityFrequencyWidth(), false).getSecs();
		// The tolerance is relative, one part in a million of the expected time.
		assertEquals(expected, otc.singlePointOnSourceTime(Array.ARRAY_7M, goal.getKeyTargetParameters(), false).getSecs(), 1e-6 * expected);

		// With a 20 mJy ACA sensitivity, the ACA page must show the 7 m overheads formatted to two
		// decimals and one antenna configuration.
		pp.getDesiredACASensitivity().setContentAndUnit(20.0, Sensitivity.UNIT_MJY);
		Time overheads = otc.getOnSourceOverheadsTime(false, Array.ARRAY_7M).convertToFriendlyUnit();
		String page = new AcaEstimatedTimeInfoBuilder(pp).info();
		assertTrue(page.contains("<tr><td>Estimated Overheads</td><td>" + TextUtils.format(overheads, 2) + "</td></tr>"));
		assertTrue(page.contains("<tr><td>Number of Antenna Configurations</td><td>1</td></tr>"));
	}
}
