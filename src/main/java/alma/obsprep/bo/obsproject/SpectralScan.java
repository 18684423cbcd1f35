package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.SpectralScanT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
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
	public SpectralScan(SpectralScanT castorObject) {
		super(castorObject);
	}

	/** A new scan runs from zero to zero until its range is set. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		setStartFrequency(Frequency.createFrequencyGHZ(0));
		setEndFrequency(Frequency.createFrequencyGHZ(0));
	}

	@Override
	public SpectralScanT getCastorObject() {
		return (SpectralScanT) super.getCastorObject();
	}

	public static SpectralScan createSpectralScan() {
		SpectralScan scan = new SpectralScan(new SpectralScanT());
		scan.initAsNew();
		return scan;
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
		return wrap(getCastorObject().getStartFrequency());
	}

	public void setStartFrequency(Frequency startFrequency) {
		Object old = getStartFrequency();
		getCastorObject().setStartFrequency((FrequencyT) adopt(startFrequency));
		firePropertyChange("startFrequency", old, startFrequency);
	}

	public Frequency getEndFrequency() {
		return wrap(getCastorObject().getEndFrequency());
	}

	public void setEndFrequency(Frequency endFrequency) {
		Object old = getEndFrequency();
		getCastorObject().setEndFrequency((FrequencyT) adopt(endFrequency));
		firePropertyChange("endFrequency", old, endFrequency);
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
