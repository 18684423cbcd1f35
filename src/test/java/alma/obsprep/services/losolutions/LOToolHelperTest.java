/*
 * Checks local-oscillator tuning along three paths: LOToolHelper computing a
 * TuningParametersWrapper from sky frequencies, LOToolModel reporting a refused setup through its
 * feedback field, and OTLOsolutions tuning a list of baseband centres. basebands() builds the
 * helper's input, and assertTuned() runs the helper and checks LO1, each IF, each LO2 and each
 * baseband's sky frequency. The OTLOsolutions worker is reused across three setups, so each
 * computeSolutions call must replace the previous preferred LO1.
 */
package alma.obsprep.services.losolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.experts.SingleContinuumExpert;
import alma.obsprep.services.losolutions.wrappers.LO2ParametersWrapper;
import alma.obsprep.services.losolutions.wrappers.SSBbasebandSpecWrapper;
import alma.obsprep.services.losolutions.wrappers.TuningParametersWrapper;
import alma.valuetypes.Frequency;

/** LO tunings of the LO tool: LO1 in the band's LO1 range, each sky frequency in the IF of its baseband. */
public class LOToolHelperTest {

	/**
	 * Baseband 0 is read without being added, so a new LOToolParameters already holds it. Indices
	 * from 1 up are added in order before their sky frequency is set.
	 */
	private static LOToolParameters basebands(double... skyGHz) {
		LOToolParameters p = new LOToolParameters();
		for (int i = 0; i < skyGHz.length; i++) {
			if (i > 0) {
				p.addNewBasebandParameters(i);
			}
			((SSBbasebandSpecWrapper) p.getBasebandParameters(i)).getSkyFrequency().setContentInGHz(skyGHz[i]);
		}
		return p;
	}

	/** Tunes the sky frequencies and checks LO1, IF, LO2 and that each lies in its baseband. */
	private static void assertTuned(int band, double lo1Min, double lo1Max, double ifMin, double ifMax, double... skyGHz) throws Exception {
		LOToolHelper helper = new LOToolHelper();
		helper.setParameters(basebands(skyGHz));
		TuningParametersWrapper t = helper.computeSolutions(ReceiverBand.getReceiverBand(band));
		double lo1 = t.getActualLO1().getContentInGHz();
		assertTrue("LO1 " + lo1, lo1 >= lo1Min && lo1 <= lo1Max);
		assertEquals(skyGHz.length, t.getLO2Count());
		for (int i = 0; i < skyGHz.length; i++) {
			LO2ParametersWrapper lo2 = t.getLO2(i);
			// The IF is the distance from LO1 on either side. A sky frequency above LO1 is
			// compared with the USB sky frequency of its LO2, and one below with the LSB sky
			// frequency, each within 1 GHz.
			double ifOfSky = Math.abs(skyGHz[i] - lo1);
			assertTrue("IF " + ifOfSky, ifOfSky >= ifMin && ifOfSky <= ifMax);
			double centre = skyGHz[i] > lo1 ? lo2.getUSBSkyFrequency().getContentInGHz() : lo2.getLSBSkyFrequency().getContentInGHz();
			assertEquals("baseband " + i, skyGHz[i], centre, 1.0);
			// LO2 must be exactly IF + 3 GHz and lie in 8-14 GHz: an IF of 5 GHz gives 8 GHz, and
			// an IF of 11 GHz would give 14.
			assertEquals(lo2.getIFFrequency().getContentInGHz() + 3, lo2.getLO2Frequency().getContentInGHz(), 1e-9);
			assertTrue(lo2.getLO2Frequency().getContentInGHz() >= 8 && lo2.getLO2Frequency().getContentInGHz() <= 14);
		}
	}

	/**
	 * Each setup mixes line and continuum basebands. LO1 must land inside the given range and
	 * every IF inside 4-8 GHz.
	 */
	@Test
	public void band3And7SetupsAreTunedInsideTheBand() throws Exception {
		// CO 1-0, CN 1-0 and two continuum basebands
		assertTuned(3, 92, 108, 4, 8, 115.2712018, 113.4909702, 100.0, 102.0);
		// CO 3-2, CS 7-6, 13CO 3-2 and a continuum baseband
		assertTuned(7, 283, 365, 4, 8, 345.7959899, 342.8828503, 330.5879653, 332.5);
	}

	@Test
	public void anImpossibleSetupIsRefused() throws Exception {
		// The helper path must throw LOSolutionException with a message containing "No single
		// LO1".
		LOToolHelper helper = new LOToolHelper();
		helper.setParameters(basebands(85.0, 115.0));
		try {
			helper.computeSolutions(ReceiverBand.getReceiverBand(3));
			fail("85 and 115 GHz are 30 GHz apart, more than twice the IF");
		} catch (LOSolutionException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("No single LO1"));
		}
		// the tool shows the reason as its feedback
		LOToolModel model = new LOToolModel(null);
		model.setDocument(basebands(120.0));
		List<Object> feedback = new ArrayList<Object>();
		// The subscriber keeps only values sent for the feedback field. The Calculate update on a
		// single 120 GHz baseband must therefore produce exactly one feedback message, and it must
		// say the frequency has to lie in band 3.
		model.subscribe((m, id, value) -> {
			if (id == LOToolEditor.FEEDBACK_FID) {
				feedback.add(value);
			}
		});
		model.getLOToolParameters().setRxb(ReceiverBand.getReceiverBand(3));
		model.update(null, LOToolEditor.CALCBUTTON_FID, "Calculate");
		assertTrue(String.valueOf(feedback), feedback.size() == 1 && feedback.get(0).toString().contains("must lie in band 3"));
	}

	@Test
	public void spectralSetupBasebandCentresGetAWholeBaseband() throws Exception {
		OTLOsolutions worker = OTLOsolutions.createOTLOsolutions();
		ReceiverBand band3 = ReceiverBand.getReceiverBand(3);
		worker.setBasebandCenterFrequencies(new Frequency[] { Frequency.createFrequencyGHZ(97.2), Frequency.createFrequencyGHZ(98.8),
				Frequency.createFrequencyGHZ(109.2), Frequency.createFrequencyGHZ(110.8) }, null, band3);
		worker.computeSolutions(band3);
		double lo1 = worker.getPreferredLO1FrequencySky().getContentInGHz();
		// An LO1 of 104 GHz, for example, would give IFs of 6.8, 5.2, 5.2 and 6.8 GHz, all inside
		// 5-7. The 1e-6 widening allows for rounding.
		for (double centre : new double[] { 97.2, 98.8, 109.2, 110.8 }) {
			double ifOfCentre = Math.abs(centre - lo1);
			assertTrue("IF " + ifOfCentre, ifOfCentre >= 5 - 1e-6 && ifOfCentre <= 7 + 1e-6);
		}
		// a single continuum off the whole-MHz grid is tuned at its own sky frequency
		worker.setBasebandCenterFrequencies(new SingleContinuumExpert(Frequency.createFrequencyGHZ(343.4891)).singleContinuumBasebandCenters(false), null, null);
		worker.computeSolutions(ReceiverBand.getReceiverBand(7));
		assertEquals(343.4891, worker.getPreferredLO1FrequencySky().getContentInGHz(), 1e-9);
		worker.setBasebandCenterFrequencies(new Frequency[] { Frequency.createFrequencyGHZ(85.0), Frequency.createFrequencyGHZ(115.0) }, null, band3);
		// After the failed computation the preferred LO1 must be null, not the 343.4891 GHz left
		// from the previous run, so no stale tuning can be read.
		try {
			worker.computeSolutions(band3);
			fail();
		} catch (LOSolutionException e) {
			assertEquals(null, worker.getPreferredLO1FrequencySky());
		}
	}
}
