package alma.obsprep.services.sfi;

import alma.obsprep.services.experts.CalibratorExpert;

/**
 * Looks up the flux density of the quasar (phase calibrator) nearest to a sky position, as
 * measured at 345 GHz, in the calibrator catalogue.
 */
public class QuasarFluxDensityCalculator {

	/**
	 * Created eagerly; the instance holds no state.
	 */
	private static final QuasarFluxDensityCalculator INSTANCE = new QuasarFluxDensityCalculator();

	public static QuasarFluxDensityCalculator getInstance() {
		return INSTANCE;
	}

	/**
	 * @param longitude right ascension in degrees
	 * @param latitude declination in degrees
	 * @return the flux density in Jy
	 */
	public double findQuasarFluxDensityMeasurement(double longitude, double latitude) {
		// Only the nearest calibrator counts, however far it lies from the position; no distance
		// limit is applied here.
		return CalibratorExpert.findNearest(longitude, latitude).getFlux345GHz();
	}
}
