package alma.obsprep.services.etc.editor;

import alma.obsprep.bo.schedblock.ReceiverBand;

import java.util.Optional;

/**
 * WaterVaporColumns: the precipitable water vapour columns of the atmosphere table, and the choice
 * of one for a frequency and declination.
 */
public class WaterVaporColumns {

	/**
	 * Index of the water vapour column to assume for the given frequency (GHz), source latitude
	 * (deg) and, if known, receiver band.
	 */
	public static int wvindexSelector(float frequencyInGHz, double latitudeInDeg, Optional<ReceiverBand> band) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Display label of the water vapour column of the given index.
	 */
	public static String getWVIndexLabel(int index) {
		throw new UnsupportedOperationException("gap");
	}
}
