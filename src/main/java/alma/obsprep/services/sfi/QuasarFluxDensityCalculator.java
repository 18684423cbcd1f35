package alma.obsprep.services.sfi;

/**
 * Looks up the flux density of the quasar (phase calibrator) nearest to a sky position, as
 * measured at 345 GHz.
 */
public class QuasarFluxDensityCalculator {

	public static QuasarFluxDensityCalculator getInstance() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @param longitude right ascension in degrees
	 * @param latitude declination in degrees
	 * @return the flux density in Jy
	 */
	public double findQuasarFluxDensityMeasurement(double longitude, double latitude) {
		throw new UnsupportedOperationException("gap");
	}
}
