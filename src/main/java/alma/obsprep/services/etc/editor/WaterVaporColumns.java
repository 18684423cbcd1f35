package alma.obsprep.services.etc.editor;

import alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine;
import alma.common.sensitivitycalculatorcore.lookup.AtmosphereData;
import alma.common.sensitivitycalculatorcore.lookup.BasicReceiverBand;
import alma.obsprep.bo.schedblock.ReceiverBand;

import java.util.Optional;

/**
 * WaterVaporColumns: the precipitable water vapour columns (octiles) of the atmosphere table, and
 * the choice of one for a frequency and declination, as the sensitivity calculator makes it.
 */
public class WaterVaporColumns {

	/**
	 * Index of the water vapour column to assume for the given frequency (GHz), source latitude
	 * (deg) and, if known, receiver band (used where no band covers the frequency).
	 */
	public static int wvindexSelector(float frequencyInGHz, double latitudeInDeg, Optional<ReceiverBand> band) {
		// Only bands with a positive number are used, looked up at the middle of their RF range,
		// e.g. 84 and 116 GHz give 100 GHz; otherwise null is passed.
		BasicReceiverBand basic = band.filter(b -> b.getNumber() > 0)
				.map(b -> BasicReceiverBand.getReceiverBand((b.getRFMin() + b.getRFMax()) / 2)).orElse(null);
		return SensitivityCalculatorEngine.automaticPwvIndex(frequencyInGHz, latitudeInDeg, basic);
	}

	/**
	 * Display label of the water vapour column of the given index.
	 */
	public static String getWVIndexLabel(int index) {
		// The index must be within the columns of the atmosphere table.
		return AtmosphereData.getPwvLabel(index);
	}
}
