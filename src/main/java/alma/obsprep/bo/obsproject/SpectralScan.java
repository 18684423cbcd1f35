package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.SpectralScanT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.Frequency;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * SpectralScan: a frequency range that the generator covers with several tunings.
 */
public class SpectralScan extends AbstractScienceSpectralWindow {

	/** Frequencies (GHz) closer than this, 1 kHz, count as the same. */
	private static final double EPS = 1e-6;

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

			public SpectralScanTuningException(String message) {
				super(message);
			}
		}

		private final List<List<Double>> tunings;

		private final FrequencyRange achieved;

		SpectralScanTunings(List<List<Double>> tunings, FrequencyRange achieved) {
			this.tunings = tunings;
			this.achieved = achieved;
		}

		/**
		 * @return every tuning, each as its baseband centre frequencies in GHz
		 */
		public List<List<Double>> getTunings() throws SpectralScanTuningException {
			return Collections.unmodifiableList(tunings);
		}

		/**
		 * @return the baseband centre frequencies of one tuning, in GHz
		 */
		public List<Double> getTuning(int index) throws SpectralScanTuningException {
			if (index < 0 || index >= tunings.size())
				throw new SpectralScanTuningException("The scan has no tuning " + (index + 1) + ", only " + tunings.size());
			return tunings.get(index);
		}

		/**
		 * @return the baseband centre frequencies of one tuning, as frequencies. Note that an int
		 *         index selects {@link #getTuning(int)} instead.
		 */
		public List<Frequency> getTuning(Integer index) throws SpectralScanTuningException {
			List<Frequency> result = new ArrayList<Frequency>();
			for (double ghz : getTuning(index.intValue()))
				result.add(Frequency.createFrequencyGHZ(ghz));
			return result;
		}

		public int getNumberOfTunings() {
			return tunings.size();
		}

		/**
		 * @return the number of spectral windows in each tuning
		 */
		public int getNumberOfSPWs() throws SpectralScanTuningException {
			return getTuning(0).size();
		}

		/**
		 * @return the frequency range the tunings actually cover
		 */
		public FrequencyRange getAchievedScanRange() throws SpectralScanTuningException {
			return achieved;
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
	 * setup: a window per baseband, in sky frequency, with the scan's bandwidth, resolution and
	 * smoothing, and the setup's polarisation and sideband separation. Its representative
	 * frequency is the scan's, its representative window the one nearest to it. It belongs to a
	 * copy of the science goal, so that it is timed and deployed like the goal's own setup.
	 *
	 * @throws UnableToFindSolutionException if the setup has no scan or the tuning no frequency
	 */
	public static SpectralSetupParameters createSPWBasedSSPFromSpectralScanTuning(SpectralSetupParameters ssp,
			List<Double> tuning) throws UnableToFindSolutionException {
		SpectralScan scan = ssp.getSpectralScan();
		if (scan == null || tuning == null || tuning.isEmpty())
			throw new UnableToFindSolutionException("A tuning of a spectral scan is needed");
		SpectralSetupParameters derived = SpectralSetupParameters.createSpectralSetupParameters();
		derived.setPolarisation(ssp.getPolarisation());
		derived.setWalshSwitching(ssp.isWalshSwitching());
		derived.setSSPDerivedFromSpectralScanSetup(true);
		derived.setNumberOfTuningsSSPDerivedFrom(scan.getTunings().getNumberOfTunings());
		if (ssp.getScienceGoal() != null) {
			ScienceGoal copy = (ScienceGoal) ssp.getScienceGoal().deepCopy();
			copy.setParentScienceGoal(ssp.getScienceGoal());
			copy.setSpectralSetupParameters(derived);
		}
		double rep = ssp.getRepresentativeFrequency().getContentInGHz();
		ScienceSpectralWindow nearest = null;
		for (int i = 0; i < tuning.size(); i++) {
			ScienceSpectralWindow w = ScienceSpectralWindow.createScienceSpectralWindow();
			w.setCenterFrequency(Frequency.createFrequencyGHZ(tuning.get(i)));
			w.setIsSkyFrequency(true);
			w.setBandWidth(scan.getBandWidth().deepCopy());
			w.setSpectralResolution(scan.getSpectralResolution().deepCopy());
			w.getAdvancedWindowSetup().setSmoothingFactor(scan.getAdvancedWindowSetup().getSmoothingFactor());
			w.getAdvancedWindowSetup().setSmoothingFunction(scan.getAdvancedWindowSetup().getSmoothingFunction());
			w.setTransitionName("Scan window " + (i + 1));
			w.setGroupIndex(i);
			derived.addAbstractScienceSpectralWindow(w);
			if (nearest == null || Math.abs(tuning.get(i) - rep) < Math.abs(nearest.getCenterFrequency().getContentInGHz() - rep))
				nearest = w;
		}
		derived.setRepresentativeSpectralWindow(nearest);
		derived.getRepresentativeFrequency().setContentAndUnit(ssp.getRepresentativeFrequency().inverseDopplerShifted(derived.getSourceVelocity()));
		return derived;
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
	 * The tunings that cover the scan range in its receiver band, one the telescope offers scans
	 * in. A tuning puts two adjacent windows of the scan's effective bandwidth in each sideband,
	 * at the same IF distance from the LO, with the LO in the band's tuning range (both IF
	 * sidebands inside the RF range). From the lowest frequency not yet covered upwards, each
	 * tuning starts its lower or its upper sideband pair there, whichever covers more of the rest
	 * of the range, so that the windows cover the whole range without gaps.
	 *
	 * @throws UnableToFindSolutionException if the range is empty, not in one scan band, or the
	 *             windows do not fit the band
	 */
	public SpectralScanTunings getTunings() throws UnableToFindSolutionException {
		double start = getStartFrequency().getContentInGHz(), end = getEndFrequency().getContentInGHz();
		double w = getEffectiveBandwidth().getContentInGHz(), pair = 2 * w;
		if (!(start > 0.0 && end > start))
			throw new UnableToFindSolutionException("The scan needs a start frequency below its end frequency");
		ReceiverBand band;
		try {
			band = getSpectralScanReceiverBand();
		} catch (ReceiverBand.ReceiverNotFoundException e) {
			throw new UnableToFindSolutionException("The scan range " + start + " to " + end + " GHz lies in no single receiver band");
		}
		if (!AlmaCapabilities.getInstance().getSpectralScanReceiverBands().contains(band))
			throw new UnableToFindSolutionException("Spectral scans are not offered in band " + band.getNumber());
		double if0 = band.getIFMin(), if1 = band.getIFMax(), lo0 = band.getRFMin() + if1, lo1 = band.getRFMax() - if1;
		if (!(w > 0.0) || pair > if1 - if0)
			throw new UnableToFindSolutionException("Two windows of " + getEffectiveBandwidth() + " do not fit in the IF range of band " + band.getNumber());
		List<double[]> covered = new ArrayList<double[]>();
		List<List<Double>> tunings = new ArrayList<List<Double>>();
		for (double p = start; p < end - EPS; p = uncovered(covered, start)) {
			double[] lower = place(p, lo0, lo1, if0, if1, pair, true), upper = place(p, lo0, lo1, if0, if1, pair, false);
			double[] t = lower == null || upper != null && gain(covered, upper, pair, start, end) > gain(covered, lower, pair, start, end) ? upper : lower;
			if (t == null)
				throw new UnableToFindSolutionException("No tuning of band " + band.getNumber() + " reaches " + p + " GHz");
			cover(covered, t[0] - t[1] - pair, t[0] - t[1]);
			cover(covered, t[0] + t[1], t[0] + t[1] + pair);
			List<Double> tuning = new ArrayList<Double>();
			for (double c : new double[] { t[0] - t[1] - 1.5 * w, t[0] - t[1] - 0.5 * w, t[0] + t[1] + 0.5 * w, t[0] + t[1] + 1.5 * w })
				tuning.add(Math.round(c * 1e9) / 1e9);
			tunings.add(Collections.unmodifiableList(tuning));
		}
		for (double[] c : covered)
			if (c[0] <= start + EPS && c[1] >= end - EPS)
				return new SpectralScanTunings(tunings, new FrequencyRange(Frequency.createFrequencyGHZ(c[0]), Frequency.createFrequencyGHZ(c[1])));
		throw new UnableToFindSolutionException("The tunings leave a gap in the scan range");
	}

	/**
	 * The LO and IF offset (GHz) of a tuning whose pair of windows in the lower (else upper)
	 * sideband starts at p, or as little below it as the band allows, with the pair in the middle
	 * of the IF range where the LO range allows; null if no tuning of the band covers p so.
	 */
	private static double[] place(double p, double lo0, double lo1, double if0, double if1, double pair, boolean lower) {
		double s = Math.min(p, lower ? lo1 - pair - if0 : lo1 + if1 - pair), centred = (if0 + if1 - pair) / 2;
		if (s < (lower ? lo0 - if1 : lo0 + if0) || s + pair <= p + EPS)
			return null;
		double min = Math.max(lo0, lower ? s + pair + if0 : s + pair - if1), max = Math.min(lo1, lower ? s + if1 : s - if0);
		double lo = Math.max(min, Math.min(max, lower ? s + pair + centred : s - centred));
		return new double[] { lo, lower ? lo - s - pair : s - lo };
	}

	/** The part (GHz) of the scan range that the two pairs of the tuning add to the covered ranges. */
	private static double gain(List<double[]> covered, double[] t, double pair, double start, double end) {
		double gain = 0.0;
		for (double a0 : new double[] { t[0] - t[1] - pair, t[0] + t[1] }) {
			double a = Math.max(a0, start), b = Math.min(a0 + pair, end);
			if (b > a) {
				gain += b - a;
				for (double[] c : covered)
					gain -= Math.max(0.0, Math.min(b, c[1]) - Math.max(a, c[0]));
			}
		}
		return gain;
	}

	/** Adds a range to the covered ranges, which stay sorted and apart. */
	private static void cover(List<double[]> covered, double a, double b) {
		covered.add(new double[] { a, b });
		covered.sort(Comparator.comparingDouble(r -> r[0]));
		for (int i = covered.size() - 1; i > 0; i--) {
			if (covered.get(i)[0] <= covered.get(i - 1)[1] + EPS) {
				covered.get(i - 1)[1] = Math.max(covered.get(i - 1)[1], covered.get(i)[1]);
				covered.remove(i);
			}
		}
	}

	/** The lowest frequency from start on that the covered ranges leave open. */
	private static double uncovered(List<double[]> covered, double start) {
		double p = start;
		for (double[] c : covered)
			if (c[0] <= p + EPS && c[1] > p)
				p = c[1];
		return p;
	}

	/**
	 * @return the range the tunings can actually cover, or null when unknown
	 */
	public FrequencyRange getRealisableScanRange() {
		try {
			return getTunings().getAchievedScanRange();
		} catch (UnableToFindSolutionException | SpectralScanTunings.SpectralScanTuningException e) {
			return null;
		}
	}

	/**
	 * @return an error telling why no tunings cover the scan range, or null when they do
	 */
	public SpectralFeedback getSpectralScanFeedback() {
		try {
			getTunings();
			return null;
		} catch (UnableToFindSolutionException e) {
			return new SpectralFeedback(SpectralFeedback.AdvisoryType.ERROR, e.getMessage());
		}
	}

	/**
	 * @return the receiver band holding the scan range
	 */
	public ReceiverBand getSpectralScanReceiverBand() throws ReceiverBand.ReceiverNotFoundException {
		return ReceiverBand.getReceiverBand(new FrequencyRange(getStartFrequency(), getEndFrequency()));
	}
}
