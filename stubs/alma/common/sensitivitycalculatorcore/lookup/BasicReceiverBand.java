package alma.common.sensitivitycalculatorcore.lookup;

/*
 * Stand-in for the outside library class alma.common.sensitivitycalculatorcore.lookup.BasicReceiverBand, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * BasicReceiverBand: a receiver band with the figures the sensitivity calculation needs: its
 * frequency range, receiver temperature (the published planning values of the sensitivity
 * calculator), whether it is double sideband, and the water vapour octile it is usually observed in.
 */
public class BasicReceiverBand {

	private static final BasicReceiverBand[] BANDS = {
			new BasicReceiverBand("Band 1", 35, 50, 25, false, 6),
			new BasicReceiverBand("Band 3", 84, 116, 45, false, 6),
			new BasicReceiverBand("Band 4", 125, 163, 51, false, 5),
			new BasicReceiverBand("Band 5", 158, 211, 55, false, 3),
			new BasicReceiverBand("Band 6", 211, 275, 55, false, 4),
			new BasicReceiverBand("Band 7", 275, 373, 75, false, 2),
			new BasicReceiverBand("Band 8", 385, 500, 150, false, 1),
			new BasicReceiverBand("Band 9", 602, 720, 110, true, 0),
			new BasicReceiverBand("Band 10", 787, 950, 230, true, 0) };

	private final String name;

	private final double minGHz;

	private final double maxGHz;

	private final double trx;

	private final boolean dsb;

	private final int octile;

	private BasicReceiverBand(String name, double minGHz, double maxGHz, double trx, boolean dsb, int octile) {
		this.name = name;
		this.minGHz = minGHz;
		this.maxGHz = maxGHz;
		this.trx = trx;
		this.dsb = dsb;
		this.octile = octile;
	}

	public String getName() {
		return name;
	}

	/**
	 * Receiver temperature in K.
	 */
	public double getTrx() {
		return trx;
	}

	/**
	 * Gain of the image sideband relative to the signal sideband: 1 for double sideband receivers,
	 * 0 for those that separate the sidebands.
	 */
	public double getSidebandGainRatio() {
		return dsb ? 1.0 : 0.0;
	}

	/**
	 * Index of the water vapour octile (see AtmosphereData) the band is usually observed in.
	 */
	public int getOctile() {
		return octile;
	}

	public static BasicReceiverBand[] getReceiverBands() {
		return BANDS.clone();
	}

	/**
	 * The receiver band of the given name.
	 *
	 * @throws IllegalArgumentException for an unknown name
	 */
	public static BasicReceiverBand getReceiverBand(String name) {
		for (BasicReceiverBand b : BANDS) {
			if (b.name.equals(name)) {
				return b;
			}
		}
		throw new IllegalArgumentException("No receiver band is named " + name);
	}

	/**
	 * The receiver band covering the given frequency (GHz), the lower one where two overlap, or null.
	 */
	public static BasicReceiverBand getReceiverBand(double frequencyInGHz) {
		for (BasicReceiverBand b : BANDS) {
			if (frequencyInGHz >= b.minGHz && frequencyInGHz <= b.maxGHz) {
				return b;
			}
		}
		return null;
	}
}
