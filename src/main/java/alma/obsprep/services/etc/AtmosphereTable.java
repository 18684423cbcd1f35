package alma.obsprep.services.etc;

/**
 * AtmosphereTable: atmosphere figures (opacity, sky temperature) by frequency and water vapour
 * column.
 */
public class AtmosphereTable {

	/**
	 * The atmosphere figures of one frequency and water vapour column.
	 */
	public static class Data {

		/** Zenith opacity. */
		private double tau;

		public double getTau() {
			return tau;
		}
	}

	/**
	 * The shared table.
	 */
	public static AtmosphereTable getInstance() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The figures at the given frequency (GHz) for the water vapour column of the given index,
	 * null if the frequency is outside the table.
	 */
	public Data lookup(float frequencyInGHz, int waterVapourIndex) {
		throw new UnsupportedOperationException("gap");
	}
}
