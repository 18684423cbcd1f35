/*
 * Tests how SpectralScan works out the tunings that cover a scan range. One scan is set through
 * the science goal editor models, exported and re-imported. Others span whole bands or part of
 * one, and some ranges must be refused. The helper assertCovers is shared by the first two tests.
 * It checks each window of each tuning against the receiver band's RF and IF limits and builds a
 * baseband deployer per tuning. It then sweeps the sorted windows from the scan start to prove
 * that no gap is left. Before any test runs, the data model version is put into a system property.
 */
package alma.obsprep.bo.obsproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import alma.obsprep.bo.TestUtilities;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.sciencegoals.SpectralSetupParametersModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.services.generator.BaseBandDeployer;
import alma.obsprep.services.sfi.SingleFieldScienceGoalModel;
import alma.obsprep.util.MiscUtils;
import alma.valuetypes.Frequency;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tunings of spectral scans: a scan chosen in the science goal editor, scans across whole
 * bands, and scans that leave their band.
 */
public class SpectralScanTest {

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
	 * Checks that the tunings cover the scan range without gaps, each window of a tuning within
	 * the band's RF range, the IF range of its LO (midway between the sidebands) and a baseband.
	 */
	private static void assertCovers(SpectralSetupParameters ssp) throws Exception {
		SpectralScan scan = ssp.getSpectralScan();
		ReceiverBand band = scan.getSpectralScanReceiverBand();
		double half = scan.getEffectiveBandwidth().getContentInGHz() / 2;
		List<double[]> windows = new ArrayList<double[]>();
		List<List<Double>> tunings = scan.getTunings().getTunings();
		for (int i = 0; i < tunings.size(); i++) {
			List<Double> t = tunings.get(i);
			assertEquals(4, t.size());
			// getTunings places a tuning's centres at lo - off - 1.5w, lo - off - 0.5w, lo + off +
			// 0.5w and lo + off + 1.5w, so the middle two average to the LO. For example, lo 346,
			// off 4 and w 1.875 give 341.0625 and 350.9375, whose mean is 346.
			double lo = (t.get(1) + t.get(2)) / 2;
			for (double c : t) {
				assertTrue(c + " in band " + band.getNumber(), c - half >= band.getRFMin() - 1e-9 && c + half <= band.getRFMax() + 1e-9);
				// The IF of a window is its distance from the LO in either sideband, hence the
				// absolute value.
				double ifc = Math.abs(c - lo);
				assertTrue(c + " in the IF range", ifc - half >= band.getIFMin() - 1e-9 && ifc + half <= band.getIFMax() + 1e-9);
				windows.add(new double[] { c - half, c + half });
			}
			// Only the construction is exercised: an exception from the deployer for tuning i
			// fails the test.
			new BaseBandDeployer(ssp, i);
		}
		// Sorting by lower edge lets one pass find the covered stretch from the start. A window
		// that begins above the frontier stops any later window from extending it, so a gap leaves
		// reached below the end. With [340, 341.875], [341.875, 343.75] and [345, 346.875],
		// reached stops at 343.75.
		windows.sort(Comparator.comparingDouble(w -> w[0]));
		double reached = scan.getStartFrequency().getContentInGHz();
		for (double[] w : windows) {
			if (w[0] <= reached + 1e-9) {
				reached = Math.max(reached, w[1]);
			}
		}
		assertTrue("covered up to " + reached, reached >= scan.getEndFrequency().getContentInGHz() - 1e-9);
	}

	@Test
	public void scanChosenInTheEditorIsCoveredByItsTunings() throws Exception {
		ObsProject project = TestUtilities.importStandardLibrary();
		ScienceGoal goal = project.getObsProposal().getAbstractScienceGoalScienceGoal()[0];
		SingleFieldScienceGoalModel model = new SingleFieldScienceGoalModel(null);
		model.setDocument(goal);
		SpectralSetupParametersModel spectral = model.getSpectralSetupParametersModel();
		// Switching the type to a spectral scan and typing 340 and 350 into the two scan models
		// goes through the same path as the editor.
		spectral.update(null, SpectralSetupParametersModel.FID_TYPE, SpectralSetupParameters.SpectralSetupTypeChoice.SPECTRALSCAN.getLabel());
		ValueUnitPairModel[] scanModels = spectral.getScanModels();
		scanModels[0].update(null, scanModels[0].getValueFID(), "340");
		scanModels[1].update(null, scanModels[1].getValueFID(), "350");

		SpectralSetupParameters ssp = goal.getSpectralSetupParameters();
		assertTrue(goal.isSpectralScan());
		assertEquals(7, ssp.getReceiverBand().getNumber());
		// the sidebands of a tuning are 12 GHz apart in band 7, so each tuning adds one pair of
		// 1.875 GHz windows to the 10 GHz range
		assertEquals(3, ssp.getSpectralScan().getTunings().getNumberOfTunings());
		assertCovers(ssp);
		// Null feedback means the setup raises no error for the scan.
		assertNull(ssp.feedbackSpectralScanSetup());

		// Exporting and re-importing the project checks that the scan's range survives
		// persistence, and that tunings recomputed from the reopened scan equal the originals.
		File file = File.createTempFile("scan", ".aot");
		file.deleteOnExit();
		try (OutputStream out = new FileOutputStream(file)) {
			ImpexFactory.getInstance().exportProject(project, out);
		}
		SpectralScan reopened = ImpexFactory.getInstance().importObsProject(file.toURI().toURL()).getObsProposal()
				.getAbstractScienceGoalScienceGoal()[0].getSpectralSetupParameters().getSpectralScan();
		assertEquals(350.0, reopened.getEndFrequency().getContentInGHz(), 0.0);
		assertEquals(ssp.getSpectralScan().getTunings().getTunings(), reopened.getTunings().getTunings());

		// the windows of a tuning are smoothed as the scan is
		ssp.getSpectralScan().getAdvancedWindowSetup().setSmoothingFunction("UNIFORM");
		// createSPWBasedSSPFromSpectralScanTuning copies the scan's smoothing factor and function
		// into each window it builds. After the scan's function is changed, the derived setup's
		// smoothed critical resolution must therefore match the goal's.
		assertEquals(ssp.getCriticalResolutionPerPolnSmoothed().getContentInGHz(), SpectralScan
				.createSPWBasedSSPFromSpectralScanTuning(ssp, ssp.getSpectralScan().getTunings().getTuning(0))
				.getCriticalResolutionPerPolnSmoothed().getContentInGHz(), 1e-12);
	}

	@Test
	public void scansAcrossWholeBandsAreCovered() throws Exception {
		// The first three ranges span whole bands; 330 to 345 GHz is a part of band 7.
		for (double[] range : new double[][] { { 84, 116 }, { 211, 275 }, { 275, 373 }, { 330, 345 } }) {
			SpectralSetupParameters ssp = SpectralSetupParameters.createSpectralSetupParameters();
			ssp.setSpectralType(SpectralSetupParameters.SpectralSetupTypeChoice.SPECTRALSCAN);
			ssp.getSpectralScan().setStartFrequency(Frequency.createFrequencyGHZ(range[0]));
			ssp.getSpectralScan().setEndFrequency(Frequency.createFrequencyGHZ(range[1]));
			assertCovers(ssp);
		}
	}

	@Test
	public void scanLeavingItsBandIsRefused() throws Exception {
		SpectralSetupParameters ssp = SpectralSetupParameters.createSpectralSetupParameters();
		ssp.setSpectralType(SpectralSetupParameters.SpectralSetupTypeChoice.SPECTRALSCAN);
		SpectralScan scan = ssp.getSpectralScan();
		// These ranges must each be refused by a check in getTunings. One runs past the top of the
		// band 7 range covered above, one lies at 650 to 660 GHz, and one has its end below its
		// start.
		for (double[] range : new double[][] { { 340, 380 }, { 650, 660 }, { 350, 340 } }) {
			scan.setStartFrequency(Frequency.createFrequencyGHZ(range[0]));
			scan.setEndFrequency(Frequency.createFrequencyGHZ(range[1]));
			try {
				scan.getTunings();
				fail("tunings for " + range[0] + " to " + range[1] + " GHz");
			} catch (UnableToFindSolutionException e) {
				// getSpectralScanFeedback wraps the same exception, so its message matches the one
				// caught here.
				assertEquals(e.getMessage(), scan.getSpectralScanFeedback().getMessage());
			}
			// getRealisableScanRange returns null whenever getTunings throws.
			assertNull(scan.getRealisableScanRange());
			assertEquals(SpectralFeedback.AdvisoryType.ERROR, ssp.feedbackSpectralScanSetup().getAdvisoryType());
		}
	}
}
