package alma.obsprep.services.etc.editor;

import static org.junit.Assert.assertEquals;

import alma.obsprep.ot.models.valuetypes.SensitivityFormModel;

import org.junit.Test;

/**
 * The calculator's model over the engine: a sensitivity given as a brightness temperature is
 * converted to flux density through the beam before the integration time is worked out.
 */
public class SensitivityCalculatorModelTest {

	@Test
	public void temperatureThroughTheBeamGivesTheTimeOfItsFluxDensity() {
		SensitivityCalculatorModel model = new SensitivityCalculatorModel(SensitivityCalculatorEditor.defaultEngine());
		// The engine's default 12 m sensitivity in Jy, for the default hour of integration.
		double jy = model.getSC().get12MSensitivityInJ();
		// the default 1 arcsec beam at 345 GHz: K per Jy = 1e-26 c^2 / (2 k nu^2 Omega)
		double theta = Math.toRadians(1.0 / 3600.0);
		double kPerJy = 1e-26 * Math.pow(299792458.0, 2) / (2 * 1.380649e-23 * Math.pow(345e9, 2) * Math.PI * theta * theta / (4 * Math.log(2)));
		SensitivityFormModel s = SensitivityCalculatorModel.sensitivity12mModel;
		// The unit is changed before the value, so the value that follows is read in K.
		s.update(null, s.getUnitFID(), "K");
		// Twice the default sensitivity, expressed as a brightness temperature.
		s.update(null, s.getValueFID(), String.valueOf(2 * jy * kPerJy));

		model.calcIntegrationTime();
		// Twice the noise needs a quarter of the time: 3600 s / 4 = 900 s.
		assertEquals(3600.0 / 4, model.getSC().get12MIntegrationTimeInSecs(), 1e-3);
		// The temperature was turned back into flux density, within one part in a million.
		assertEquals(2 * jy, model.getSC().get12MSensitivityInJ(), jy * 1e-6);
	}
}
