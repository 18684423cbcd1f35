package alma.obsprep.services.etc;

import alma.common.sensitivitycalculatorcore.lookup.AtmosphereData;

/**
 * AtmosphereTable: atmosphere figures (opacity) of the site by frequency and water vapour column,
 * as the sensitivity calculator engine looks them up.
 */
public class AtmosphereTable {

	/**
	 * A single instance made at class load; it keeps no fields, and each lookup goes to
	 * AtmosphereData.
	 */
	private static final AtmosphereTable INSTANCE = new AtmosphereTable();

	/**
	 * The atmosphere figures of one frequency and water vapour column.
	 */
	public static class Data {

		/** Zenith opacity. */
		private double tau;

		private Data(double tau) {
			this.tau = tau;
		}

		public double getTau() {
			return tau;
		}
	}

	/**
	 * The shared table.
	 */
	public static AtmosphereTable getInstance() {
		return INSTANCE;
	}

	/**
	 * The figures at the given frequency (GHz) for the water vapour column of the given index,
	 * null if the frequency is outside the table.
	 */
	public Data lookup(float frequencyInGHz, int waterVapourIndex) {
		AtmosphereData atm = AtmosphereData.lookup(frequencyInGHz, waterVapourIndex);
		// Only the opacity is kept; a null from AtmosphereData, outside the table, is passed on as
		// null.
		return atm == null ? null : new Data(atm.getTau());
	}
}
