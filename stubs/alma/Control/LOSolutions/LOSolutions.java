package alma.Control.LOSolutions;

import alma.Control.LO2Parameters;
import alma.Control.SkyFreqSideband;
import alma.Control.TuningParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/*
 * Stand-in for the outside library class alma.Control.LOSolutions.LOSolutions, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * LOSolutions: finds the first LO (LO1) and the second LOs (one per baseband) that put the
 * requested sky frequencies into the receiver's IF.
 * <p>
 * A sky frequency f lies in the upper sideband at IF = f - LO1 or in the lower one at IF = LO1 -
 * f; its IF must lie within the receiver band's IF range. Each baseband is 2 GHz wide and its
 * second LO (8 to 14 GHz) is the IF of the baseband centre plus 3 GHz; a baseband centre keeps the
 * whole baseband inside the IF range. LO1 is searched in 1 MHz steps over the band's LO1 range and
 * at each LO1 that puts a sky frequency at its requested IF or at an end of the IF range or of the
 * baseband centres' range (where the LO1s that tune a baseband end); the tuning with the best score
 * wins: each baseband adds its weight times 1 if its sideband is the preferred one, plus its weight
 * times the square root of the distance of its IF from the nearer IF edge, as a fraction of the IF
 * range (the root favours tunings that keep all IFs off the edges).
 */
public class LOSolutions {

	/** Tuning range of the second LOs, Hz. */
	public static final double LO2_MIN = 8e9, LO2_MAX = 14e9;

	/** The IF at a baseband centre is the LO2 frequency less this, Hz. */
	public static final double BASEBAND_CENTRE = 3e9;

	/** Half the width of a baseband, Hz. */
	public static final double BASEBAND_HALF_WIDTH = 1e9;

	/** The number of basebands of the hardware. */
	public static final int MAX_BASEBANDS = 4;

	private static final double STEP = 1e6;

	private static final double TOLERANCE = 1e3;

	/** One requested baseband. */
	private static class Spec {
		double sky, secondSky, ifFreq, weight, secondWeight;
		SidebandSelect sideband;
		boolean strict;
		boolean both() {
			return sideband == SidebandSelect.Both;
		}
	}

	/** The best way to tune one baseband at one LO1. */
	private static class Choice {
		double score, centre;
		SkyFreqSideband sideband;
	}

	private final double lo1Min, lo1Max, ifMin, ifMax, centreMin, centreMax;

	private final boolean upperOnly;

	private final boolean centred;

	private final List<Spec> specs = new ArrayList<Spec>();

	/**
	 * @param lo1Min lower end of the band's LO1 range, Hz
	 * @param lo1Max upper end of the band's LO1 range, Hz
	 * @param ifMin lower end of the band's IF range, Hz
	 * @param ifMax upper end of the band's IF range, Hz
	 * @param upperOnly true for a receiver that has only the upper sideband
	 * @param centred true if the sky frequencies are baseband centres, false if they need only lie
	 *        in their baseband
	 */
	public LOSolutions(double lo1Min, double lo1Max, double ifMin, double ifMax, boolean upperOnly, boolean centred) {
		this.lo1Min = lo1Min;
		this.lo1Max = lo1Max;
		this.ifMin = ifMin;
		this.ifMax = ifMax;
		this.upperOnly = upperOnly;
		this.centred = centred;
		centreMin = Math.max(ifMin + BASEBAND_HALF_WIDTH, LO2_MIN - BASEBAND_CENTRE);
		centreMax = Math.min(ifMax - BASEBAND_HALF_WIDTH, LO2_MAX - BASEBAND_CENTRE);
	}

	/**
	 * Frequency of the given LO2 in Hz.
	 */
	public static double getLO2Freq(LO2Parameters lo2) {
		return lo2.LO2Frequency;
	}

	/**
	 * Adds a baseband that observes one sky frequency.
	 * @param sky the sky frequency, Hz
	 * @param ifFreq the IF the sky frequency must have, Hz; 0 for any
	 * @param sideband the sideband wanted; Unknown for either
	 * @param strict true if only that sideband will do, false if it is only preferred
	 * @param weight the weight of this baseband in the score
	 */
	public void addBaseband(double sky, double ifFreq, SidebandSelect sideband, boolean strict, double weight) {
		Spec s = new Spec();
		s.sky = sky;
		s.ifFreq = ifFreq;
		s.sideband = sideband == SidebandSelect.Both ? SidebandSelect.Unknown : sideband;
		s.strict = strict;
		s.weight = weight;
		specs.add(s);
	}

	/**
	 * Adds a baseband of a double sideband receiver that observes one sky frequency in each
	 * sideband at about the same IF.
	 */
	public void addBothSidebandsBaseband(double sky, double weight, double secondSky, double secondWeight) {
		Spec s = new Spec();
		s.sky = sky;
		s.secondSky = secondSky;
		s.weight = weight;
		s.secondWeight = secondWeight;
		s.sideband = SidebandSelect.Both;
		specs.add(s);
	}

	/**
	 * Finds the best tuning.
	 * @throws IllegalArgumentException with the reason if no tuning tunes all basebands
	 */
	public TuningParameters computeSolutions() {
		if (specs.isEmpty() || specs.size() > MAX_BASEBANDS) {
			throw new IllegalArgumentException("Give 1 to " + MAX_BASEBANDS + " basebands, not " + specs.size());
		}
		List<Double> candidates = new ArrayList<Double>();
		for (double lo1 = lo1Min; lo1 <= lo1Max + TOLERANCE; lo1 += STEP) {
			candidates.add(lo1);
		}
		for (Spec s : specs) {
			for (double ifFreq : new double[] { s.ifFreq, ifMin, ifMax, centreMin, centreMax }) {
				for (double lo1 : new double[] { s.sky - ifFreq, s.sky + ifFreq }) {
					if (ifFreq > 0 && lo1 >= lo1Min - TOLERANCE && lo1 <= lo1Max + TOLERANCE) {
						candidates.add(lo1);
					}
				}
			}
		}
		double bestScore = Double.NEGATIVE_INFINITY;
		TuningParameters best = null;
		for (double lo1 : candidates) {
			TuningParameters t = new TuningParameters();
			t.LO1Frequency = lo1;
			t.LO2 = new LO2Parameters[specs.size()];
			double score = 0;
			for (int i = 0; i < specs.size() && score > Double.NEGATIVE_INFINITY; i++) {
				Choice c = choose(specs.get(i), lo1);
				if (c == null) {
					score = Double.NEGATIVE_INFINITY;
				} else {
					score += c.score;
					t.LO2[i] = new LO2Parameters();
					t.LO2[i].skyFreqSideband = c.sideband;
					t.LO2[i].LO2Frequency = c.centre + BASEBAND_CENTRE;
				}
			}
			if (score > bestScore + 1e-12) {
				bestScore = score;
				best = t;
			}
		}
		if (best == null) {
			throw new IllegalArgumentException(whyNot(candidates));
		}
		return best;
	}

	/**
	 * @return the best way to tune the baseband at this LO1, null if there is none
	 */
	private Choice choose(Spec s, double lo1) {
		Choice best = null;
		if (s.both()) {
			// one sky frequency in each sideband, both in the one baseband
			double lower = Math.min(s.sky, s.secondSky), upper = Math.max(s.sky, s.secondSky);
			double ifLower = lo1 - lower, ifUpper = upper - lo1;
			double weightLower = lower == s.sky ? s.weight : s.secondWeight, weightUpper = lower == s.sky ? s.secondWeight : s.weight;
			double centre = clamp((weightLower * ifLower + weightUpper * ifUpper) / Math.max(weightLower + weightUpper, 1e-9));
			if (inIF(ifLower, centre) && inIF(ifUpper, centre)) {
				best = new Choice();
				best.centre = centre;
				best.sideband = SkyFreqSideband.DSB;
				best.score = weightLower * Math.sqrt(margin(ifLower)) + weightUpper * Math.sqrt(margin(ifUpper));
			}
			return best;
		}
		for (SidebandSelect side : new SidebandSelect[] { SidebandSelect.Lower, SidebandSelect.Upper }) {
			if ((upperOnly && side == SidebandSelect.Lower) || (s.strict && s.sideband != SidebandSelect.Unknown && side != s.sideband)) {
				continue;
			}
			double ifFreq = side == SidebandSelect.Upper ? s.sky - lo1 : lo1 - s.sky;
			double centre = centred ? ifFreq : clamp(ifFreq);
			if (!inIF(ifFreq, centre) || (s.ifFreq > 0 && Math.abs(ifFreq - s.ifFreq) > TOLERANCE)) {
				continue;
			}
			double score = s.weight * ((side == s.sideband ? 1 : 0) + Math.sqrt(margin(ifFreq)));
			if (best == null || score > best.score) {
				best = new Choice();
				best.centre = centre;
				best.score = score;
				best.sideband = side == SidebandSelect.Upper ? SkyFreqSideband.USB : SkyFreqSideband.LSB;
			}
		}
		return best;
	}

	/** @return the baseband centre nearest to the IF */
	private double clamp(double ifFreq) {
		return Math.max(centreMin, Math.min(centreMax, ifFreq));
	}

	/** @return true if the IF lies in the IF range and in the baseband around the centre */
	private boolean inIF(double ifFreq, double centre) {
		return ifFreq >= ifMin - TOLERANCE && ifFreq <= ifMax + TOLERANCE && centre >= centreMin - TOLERANCE
				&& centre <= centreMax + TOLERANCE && Math.abs(ifFreq - centre) <= BASEBAND_HALF_WIDTH + TOLERANCE;
	}

	/** @return the distance of the IF from the nearer IF edge, as a fraction of the IF range */
	private double margin(double ifFreq) {
		return Math.min(ifFreq - ifMin, ifMax - ifFreq) / (ifMax - ifMin);
	}

	/**
	 * @return why no LO1 of the candidates tunes all basebands: a baseband that no LO1 tunes, or
	 *         else that they cannot be tuned together
	 */
	private String whyNot(List<Double> candidates) {
		String limits = "LO1 in " + range(lo1Min, lo1Max) + ", IF in "
				+ range(ifMin, ifMax) + (centred ? " (baseband centres in " + range(centreMin, centreMax) + ")" : "");
		for (int i = 0; i < specs.size(); i++) {
			Spec s = specs.get(i);
			boolean possible = false;
			for (int k = 0; k < candidates.size() && !possible; k++) {
				possible = choose(s, candidates.get(k)) != null;
			}
			if (!possible) {
				return "Baseband " + (i + 1) + " cannot be tuned to " + ghz(s.sky) + (s.both() ? " and " + ghz(s.secondSky) : "")
						+ (s.ifFreq > 0 ? " at IF " + ghz(s.ifFreq) : "") + (s.strict ? " in the " + s.sideband + " sideband" : "")
						+ " with " + limits;
			}
		}
		return "No single LO1 tunes all " + specs.size() + " basebands together with " + limits;
	}

	private static String ghz(double hz) {
		return String.format(Locale.ROOT, "%.3f GHz", hz / 1e9);
	}

	private static String range(double min, double max) {
		return String.format(Locale.ROOT, "%.3f-%.3f GHz", min / 1e9, max / 1e9);
	}
}
