/*
 * Tests how BaseBandDeployer places the windows of a spectral setup into basebands and picks one
 * receiver band. Setups are built from {group, centre, width} triples. The deployer is either
 * queried for the adjusted baseband centres, with a shared dummy frequency for an unused baseband,
 * or expected to throw BaseBandNotDeployableException. The constructor may throw as well as the
 * query, which is why the refusal test checks both paths.
 */
package alma.obsprep.services.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserFrequency;

import org.junit.Test;

/**
 * How the deployer groups the windows of a spectral setup into basebands of one receiver band,
 * and when it refuses.
 */
public class BaseBandDeployerTest {

	/** @return a setup (source at rest) with windows of the given group, centre and width in GHz */
	private static SpectralSetupParameters setup(double[]... windows) {
		// Each array is {group index, centre GHz, width GHz}; the group index is cast from the
		// double.
		SpectralSetupParameters ssp = SpectralSetupParameters.createSpectralSetupParameters();
		for (double[] w : windows) {
			ScienceSpectralWindow ssw = ssp.addNewSpectralWindow();
			ssw.setGroupIndex((int) w[0]);
			ssw.setCenterFrequency(Frequency.createFrequencyGHZ(w[1]));
			ssw.setBandWidth(UserFrequency.createUserFrequency(w[2], Frequency.UNIT_GHZ));
		}
		return ssp;
	}

	private static void assertNotDeployable(SpectralSetupParameters ssp, String message) {
		// The fail call sits inside the try, but it throws AssertionError, which the catch does
		// not take, so a setup that does deploy fails the test.
		try {
			new BaseBandDeployer(ssp).getAdjustedBaseBandCenterFrequenciesRest();
			fail("deployed");
		} catch (BaseBandNotDeployableException e) {
			// String.valueOf turns a null message into the text "null", so startsWith never meets
			// null; an empty prefix therefore accepts any message and checks only the exception
			// type.
			assertTrue(e.getMessage(), String.valueOf(e.getMessage()).startsWith(message));
		}
	}

	@Test
	public void windowsOfOneGroupShareABasebandCentredOnThem() throws Exception {
		// Group 0 spans 345.265625 to 346.734375 GHz, whose midpoint 346.0 becomes the first
		// baseband centre.
		BaseBandDeployer deployer = new BaseBandDeployer(setup(new double[] { 0, 345.5, 0.46875 }, new double[] { 0, 346.5, 0.46875 },
				new double[] { 1, 356.0, 1.875 }));
		Frequency[] centres = deployer.getAdjustedBaseBandCenterFrequenciesRest();
		// the second baseband lies in the other sideband
		assertEquals(3, centres.length);
		assertEquals(346.0, centres[0].getContentInGHz(), 1e-6);
		// The check is for identity with the shared dummyFrequency, not for an equal value: the
		// unused baseband slot gets that exact object.
		assertTrue(centres[1] == BaseBandDeployer.dummyFrequency);
		assertEquals(356.0, centres[2].getContentInGHz(), 1e-6);
		assertEquals(ReceiverBand.getReceiverBand(7), deployer.getReceiverBand(true).get());
	}

	@Test
	public void basebandsAreRelabelledSoPairsShareASideband() throws Exception {
		// The windows sit at 90.5, 102.5, 92.5 and 104.5 GHz. After relabelling, 90.5 and 92.5
		// hold basebands 0 and 1, and 102.5 and 104.5 hold 2 and 3.
		SpectralSetupParameters ssp = setup(new double[] { 0, 90.5, 1.875 }, new double[] { 1, 102.5, 1.875 },
				new double[] { 2, 92.5, 1.875 }, new double[] { 3, 104.5, 1.875 });
		Frequency[] centres = new BaseBandDeployer(ssp).getAdjustedBaseBandCenterFrequenciesRest();
		assertEquals(92.5, centres[1].getContentInGHz(), 1e-6);
		assertEquals(102.5, centres[2].getContentInGHz(), 1e-6);
		// the windows followed their basebands
		for (ScienceSpectralWindow w : ssp.getScienceSpectralWindow()) {
			double f = w.getCenterFrequency().getContentInGHz();
			// Each window's group index must have been rewritten to its baseband's new index.
			assertEquals(f == 90.5 ? 0 : f == 92.5 ? 1 : f == 102.5 ? 2 : 3, w.getGroupIndex());
		}
	}

	@Test
	public void basebandMovesOffTheReceiverEdge() throws Exception {
		Frequency[] centres = new BaseBandDeployer(setup(new double[] { 0, 115.5, 0.234375 })).getAdjustedBaseBandCenterFrequenciesRest();
		// The baseband is 2 GHz wide, so its centre plus 1 GHz must stay at or below 116 GHz even
		// though the window sits at 115.5.
		assertTrue(centres[0].getContentInGHz() + 1.0 <= 116.0);
	}

	@Test
	public void undeployableSetupsAreRefused() throws Exception {
		try {
			// The group spans 344.53125 to 347.96875 GHz, 3.4375 GHz wide, and the constructor
			// itself refuses it.
			new BaseBandDeployer(setup(new double[] { 0, 345.0, 0.9375 }, new double[] { 0, 347.5, 0.9375 }));
			fail("a group wider than a baseband");
		} catch (BaseBandNotDeployableException e) {
			assertTrue(e.getMessage().startsWith("The spectral window range exceeds the baseband width"));
		}
		// 100 and 345 GHz lie in no common receiver band.
		assertNotDeployable(setup(new double[] { 0, 100.0, 1.875 }, new double[] { 1, 345.0, 1.875 }), "Can not allocate");
		// Both windows lie within 275 to 373 GHz, yet 20 GHz apart they are still refused with the
		// same message start.
		assertNotDeployable(setup(new double[] { 0, 280.0, 1.875 }, new double[] { 1, 300.0, 1.875 }), "Can not allocate");
		// A setup with no windows must be refused as well.
		assertNotDeployable(setup(), "");
	}

	@Test
	public void windowsWhereBands4And5OverlapAreTunedInBand5() throws Exception {
		// the 2 GHz basebands around 158.9 and 162.1 GHz stick out of both bands; the windows fit in either
		BaseBandDeployer deployer = new BaseBandDeployer(setup(new double[] { 0, 158.9, 0.1 }, new double[] { 1, 162.1, 0.1 }));
		Frequency[] centres = deployer.getAdjustedBaseBandCenterFrequenciesRest();
		assertEquals(2, centres.length);
		// 159.55 ± 1 covers 158.85 to 158.95, and 161.55 ± 1 covers 162.05 to 162.15; the two
		// basebands meet at 160.55.
		assertEquals(159.55, centres[0].getContentInGHz(), 1e-6);
		assertEquals(161.55, centres[1].getContentInGHz(), 1e-6);
		assertEquals(ReceiverBand.getReceiverBand(5), deployer.getReceiverBand(true).get());
	}
}
