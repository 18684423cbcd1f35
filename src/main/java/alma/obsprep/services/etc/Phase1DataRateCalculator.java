package alma.obsprep.services.etc;

import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.AbstractScienceSpectralWindow;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.valuetypes.DataRate;
import alma.valuetypes.Frequency;

/**
 * Phase1DataRateCalculator: data rates of a science goal. The correlator writes, at each dump,
 * every channel of every spectral window for each polarization product: complex visibilities (8
 * bytes) of all baselines and autocorrelations on an interferometer, real autocorrelations (4
 * bytes) on the total power array. Dumps come every 6.048 s on the 12-m array, 10.08 s on the 7-m
 * array and 1.008 s on total power.
 */
public class Phase1DataRateCalculator {

	/**
	 * The data rate of an observation could not be determined.
	 */
	public static class UnableToDetermineInstantaneousDataRateException extends Exception {

		private static final long serialVersionUID = 1L;

		public UnableToDetermineInstantaneousDataRateException(String message) {
			super(message);
		}
	}

	/**
	 * The data rate of one spectral spec.
	 */
	public static class SpectralSpecDataRate {
	}

	private final ScienceGoal scienceGoal;

	public Phase1DataRateCalculator(ScienceGoal scienceGoal) {
		this.scienceGoal = scienceGoal;
	}

	/**
	 * The data rate while the correlator records with the array.
	 */
	public DataRate getPeakDataRate(Array array) throws UnableToDetermineInstantaneousDataRateException {
		SpectralSetupParameters ssp = scienceGoal.getSpectralSetupParameters();
		double channels = 0.0, perWindow;
		try {
			// a spectral scan records the windows of one tuning at a time
			perWindow = ssp.isSpectralScan() ? ssp.getSpectralScan().getTunings().getNumberOfSPWs() : 1.0;
		} catch (UnableToFindSolutionException | SpectralScan.SpectralScanTunings.SpectralScanTuningException e) {
			throw new UnableToDetermineInstantaneousDataRateException(e.getMessage());
		}
		for (AbstractScienceSpectralWindow w : ssp.getAbstractScienceSpectralWindow()) {
			double resolution = w.getSpectralResolution().getContentInUnits(Frequency.UNIT_GHZ);
			// Written as a negated comparison so that NaN is rejected too, along with zero and
			// negative values, before the division below.
			if (!(resolution > 0.0)) {
				throw new UnableToDetermineInstantaneousDataRateException("The spectral window " + w.getTransitionName() + " has no spectral resolution");
			}
			// The tolerance keeps an exact ratio exact: 2.0 / 0.5 computed as 4.0000000001 gives 4
			// channels, not 5.
			channels += perWindow * Math.ceil(w.getBandWidth().getContentInUnits(Frequency.UNIT_GHZ) / resolution - 1e-9);
		}
		// A setup without windows would otherwise report a rate of zero.
		if (channels == 0.0) {
			throw new UnableToDetermineInstantaneousDataRateException("The spectral setup of " + scienceGoal.getNameOrDefault() + " has no spectral window");
		}
		double n = AlmaCapabilities.getInstance().getNumAntennas(array, ssp);
		double products = ssp.getCorrPolarization().getProductsCount();
		// Example with 4 antennas, 1000 channels and 2 products on an interferometer: 4*5/2 = 10
		// baselines including autocorrelations, so 10*1000*2*8 = 160000 bytes per dump.
		double bytesPerDump = array == Array.ARRAY_TP ? n * channels * products * 4 : n * (n + 1) / 2 * channels * products * 8;
		// Any array other than 12-m and 7-m gets the total power dump time.
		double dump = array == Array.ARRAY_12M ? 6.048 : array == Array.ARRAY_7M ? 10.08 : 1.008;
		// 160000 bytes / 6.048 s / 1e6 ≈ 0.026 MB/s; MB here is 10^6 bytes.
		return DataRate.createDataRate(bytesPerDump / dump / 1e6, DataRate.UNIT_MB_S);
	}
}
