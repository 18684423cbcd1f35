package alma.obsprep.bo.obsproject;

import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.Frequency;

import java.util.List;

/**
 * SpectralScan: a frequency range that the generator covers with several tunings.
 */
public class SpectralScan extends AbstractScienceSpectralWindow {

	/**
	 * The tunings that cover the range of a spectral scan. Each tuning is the list of its
	 * baseband centre frequencies.
	 */
	public static class SpectralScanTunings {

		/**
		 * The tunings of a scan could not be worked out.
		 */
		public static class SpectralScanTuningException extends Exception {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * @return every tuning, each as its baseband centre frequencies in GHz
		 */
		public List<List<Double>> getTunings() throws SpectralScanTuningException {
			throw new UnsupportedOperationException("gap");
		}

		/**
		 * @return the baseband centre frequencies of one tuning, in GHz
		 */
		public List<Double> getTuning(int index) throws SpectralScanTuningException {
			throw new UnsupportedOperationException("gap");
		}

		/**
		 * @return the baseband centre frequencies of one tuning, as frequencies. Note that an int
		 *         index selects {@link #getTuning(int)} instead.
		 */
		public List<Frequency> getTuning(Integer index) throws SpectralScanTuningException {
			throw new UnsupportedOperationException("gap");
		}

		public int getNumberOfTunings() {
			throw new UnsupportedOperationException("gap");
		}

		/**
		 * @return the number of spectral windows in each tuning
		 */
		public int getNumberOfSPWs() throws SpectralScanTuningException {
			throw new UnsupportedOperationException("gap");
		}

		/**
		 * @return the frequency range the tunings actually cover
		 */
		public FrequencyRange getAchievedScanRange() throws SpectralScanTuningException {
			throw new UnsupportedOperationException("gap");
		}
	}

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected SpectralScan(Object castorObject) {
		super(castorObject);
	}

	public static SpectralScan createSpectralScan() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Builds a spectral-line setup whose windows realise one tuning of the scan of the given
	 * setup.
	 */
	public static SpectralSetupParameters createSPWBasedSSPFromSpectralScanTuning(SpectralSetupParameters ssp,
			List<Double> tuning) throws UnableToFindSolutionException {
		throw new UnsupportedOperationException("gap");
	}

	public Frequency getStartFrequency() {
		throw new UnsupportedOperationException("gap");
	}

	public void setStartFrequency(Frequency startFrequency) {
		throw new UnsupportedOperationException("gap");
	}

	public Frequency getEndFrequency() {
		throw new UnsupportedOperationException("gap");
	}

	public void setEndFrequency(Frequency endFrequency) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the tunings that cover the scan range
	 */
	public SpectralScanTunings getTunings() throws UnableToFindSolutionException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the range the tunings can actually cover, or null when unknown
	 */
	public FrequencyRange getRealisableScanRange() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the feedback on the scan, or null when there is nothing to report
	 */
	public SpectralFeedback getSpectralScanFeedback() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the receiver band holding the scan range
	 */
	public ReceiverBand getSpectralScanReceiverBand() throws ReceiverBand.ReceiverNotFoundException {
		throw new UnsupportedOperationException("gap");
	}
}
