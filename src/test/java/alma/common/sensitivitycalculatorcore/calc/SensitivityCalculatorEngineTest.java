package alma.common.sensitivitycalculatorcore.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import alma.common.sensitivitycalculatorcore.enumerations.Polarization;
import alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException;
import alma.common.sensitivitycalculatorcore.exceptions.SourceNeverVisibleException;
import alma.common.sensitivitycalculatorcore.lookup.AtmosphereData;

import org.junit.Test;

public class SensitivityCalculatorEngineTest {

	/** 12-m array at the frequency, 7.5 GHz, dual polarization, 43 antennas, one hour, octile given. */
	private static SensitivityCalculatorEngine engine(double ghz, double dec, int octile) {
		SensitivityCalculatorEngine e = new SensitivityCalculatorEngine();
		e.setObservingFrequencyInGHZ(ghz);
		e.setBandwidth(7.5);
		e.setPolarization(Polarization.DUAL);
		e.setRaDec(dec);
		e.setNum12MAntennas(43);
		e.set12MIntegrationTimeInSec(3600.0);
		e.setWaterVapourChoiceType(SensitivityCalculatorEngine.WATER_VAPOUR_MANUAL);
		e.setWaterVapourColumnDensity(AtmosphereData.getPwvLabel(octile));
		return e;
	}

	@Test
	public void radiometerEquationAgainstHandComputedCaseAndItsInverse() throws Exception {
		// 100 GHz (band 3, Trx 45 K, single sideband), 7th octile, source at the zenith
		SensitivityCalculatorEngine e = engine(100.0, SensitivityCalculatorEngine.SITE_LATITUDE, 6);
		e.calcSensitivity();
		double tau = AtmosphereData.lookup(100.0, 6).getTau();
		double tsys = (45.0 + 0.95 * 260.0 * (1 - Math.exp(-tau)) + 0.05 * 270.0) / (0.95 * Math.exp(-tau));
		double lambda = 299792458.0 / 100e9;
		double etaA = 0.72 * Math.exp(-Math.pow(4 * Math.PI * 25e-6 / lambda, 2));
		double jy = 2 * 1.380649e-23 * tsys / (0.96 * 0.88 * etaA * Math.PI * 36.0) / 1e-26
				/ Math.sqrt(43 * 42 * 2 * 7.5e9 * 3600.0);
		assertEquals(tsys, e.getTsysInKelvin(), 1e-9);
		assertEquals(jy, e.get12MSensitivityInJ(), jy * 1e-9);
		assertEquals(1.05e-5, jy, 0.05e-5);

		e.set12MSensitivityInJ(jy / 2);
		e.calcIntegration();
		assertEquals(4 * 3600.0, e.get12MIntegrationTimeInSecs(), 1e-6);
	}

	@Test
	public void moreWaterVapourGivesWorseSensitivityInEveryBand() throws Exception {
		for (double ghz : new double[] { 43, 100, 145, 190, 230, 345, 405, 670, 870 }) {
			double previous = 0.0;
			for (int octile = 0; octile < AtmosphereData.getPwvCount(); octile++) {
				SensitivityCalculatorEngine e = engine(ghz, -40.0, octile);
				e.calcSensitivity();
				assertTrue(ghz + " GHz, octile " + octile, e.get12MSensitivityInJ() > previous);
				previous = e.get12MSensitivityInJ();
			}
		}
		SensitivityCalculatorEngine band3 = engine(100, -40.0, 2), band9 = engine(670, -40.0, 2);
		band3.calcSensitivity();
		band9.calcSensitivity();
		assertTrue(band9.get12MSensitivityInJ() > 5 * band3.get12MSensitivityInJ());
	}

	@Test
	public void automaticWaterVapourFollowsBandAndElevation() {
		SensitivityCalculatorEngine e = engine(345.0, SensitivityCalculatorEngine.SITE_LATITUDE, 0);
		e.setWaterVapourChoiceType(SensitivityCalculatorEngine.WATER_VAPOUR_AUTOMATIC);
		assertEquals(AtmosphereData.getPwvLabel(2), e.gettrueWaterVapourColumnDensity());
		e.setRaDec(30.0);
		assertEquals(AtmosphereData.getPwvLabel(1), e.gettrueWaterVapourColumnDensity());
	}

	@Test(expected = SourceNeverVisibleException.class)
	public void sourceNeverRisingIsRefused() throws Exception {
		engine(100.0, 70.0, 3).calcSensitivity();
	}

	@Test
	public void frequencyOutsideTheBandsIsRefused() throws Exception {
		SensitivityCalculatorEngine e = engine(60.0, -40.0, 3);
		assertNull(e.getTskyEl());
		try {
			e.calcIntegration();
			throw new AssertionError("no exception");
		} catch (InvalidFrequencyException expected) {
			// refused
		}
	}
}
