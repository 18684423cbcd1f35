package alma.obsprep.services.losolutions;

import alma.Control.LO2Parameters;
import alma.Control.LOSolutions.LOSolutions;
import alma.Control.LOSolutions.SidebandSelect;
import alma.Control.TuningParameters;
import alma.obsprep.bo.enumerations.ReceiverType;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.losolutions.wrappers.BasebandSpecWrapper;
import alma.obsprep.services.losolutions.wrappers.DSBbasebandSpecWrapper;
import alma.obsprep.services.losolutions.wrappers.SSBbasebandSpecWrapper;
import alma.obsprep.services.losolutions.wrappers.SidebandPreferenceWrapper;
import alma.obsprep.services.losolutions.wrappers.SidebandSelectWrapper;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * OTLOsolutions: the observing tool's access to the LO tuning solutions of the Control software.
 * The limits come from the receiver band (ReceiverBand): its IF range, and its LO1 range, which
 * keeps the whole IF range of both sidebands inside the band's RF range (RF min + IF max to RF max
 * - IF max; for a receiver with only the upper sideband RF min - IF min to RF max - IF max).
 */
public class OTLOsolutions {

	private Frequency[] skyCenterFrequencies;

	private Frequency preferredLO1FrequencySky;

	/**
	 * Factory for a new worker.
	 */
	public static OTLOsolutions createOTLOsolutions() {
		return new OTLOsolutions();
	}

	/**
	 * @return the LO1 range of the band, {min, max} in GHz
	 */
	public static double[] getLO1RangeGHz(ReceiverBand band) {
		// SSB here means the upper sideband only, so LO1 may go down to RF min - IF min. For RF
		// 84-116 GHz and IF 4-8 GHz that gives 80-108 GHz, against 92-108 GHz for the other types.
		if (band.getReceiverType() == ReceiverType.SSB) {
			return new double[] { band.getRFMin() - band.getIFMin(), band.getRFMax() - band.getIFMax() };
		}
		return new double[] { band.getRFMin() + band.getIFMax(), band.getRFMax() - band.getIFMax() };
	}

	private static LOSolutions solver(ReceiverBand band, boolean centred) {
		double[] lo1 = getLO1RangeGHz(band);
		// The solver works in Hz, while ReceiverBand gives GHz.
		return new LOSolutions(lo1[0] * 1e9, lo1[1] * 1e9, band.getIFMin() * 1e9, band.getIFMax() * 1e9,
				band.getReceiverType() == ReceiverType.SSB, centred);
	}

	/**
	 * Frequency of LO1 in Hz for the given tuning.
	 */
	public double LO1Freq(TuningParameters tuningParameters) {
		return tuningParameters.LO1Frequency;
	}

	/**
	 * Computes the tuning for the given baseband wrappers (SSB or DSB specifications). A sky
	 * frequency's IF, if given (above 0), is kept. Without a band (or with ILLEGAL_RECEIVER) the
	 * highest band of the receiver kind (double sideband or not) that holds all sky frequencies is
	 * taken.
	 * @throws IllegalArgumentException with the reason if there is no tuning
	 */
	public TuningParameters computeSolutions(List basebands, Optional<ReceiverBand> band) {
		// This check must come first, because the receiver kind is read from element 0.
		if (basebands.isEmpty()) {
			throw new IllegalArgumentException("There is no baseband to tune");
		}
		// Starting values that every sky frequency replaces; the list is known to be non-empty.
		double min = Double.MAX_VALUE, max = 0;
		// Only the first baseband decides the receiver kind used to choose a band.
		boolean dsb = basebands.get(0) instanceof DSBbasebandSpecWrapper;
		for (int i = 0; i < basebands.size(); i++) {
			for (double sky : skyFrequenciesGHz(basebands.get(i))) {
				// Written as !(sky > 0) so that 0, negative values and NaN are all rejected.
				if (!(sky > 0)) {
					throw new IllegalArgumentException("Baseband " + (i + 1) + " has no sky frequency");
				}
				min = Math.min(min, sky);
				max = Math.max(max, sky);
			}
		}
		// An explicit band wins; otherwise bandFor throws if no band fits.
		ReceiverBand rxb = band.isPresent() && band.get() != ReceiverBand.ILLEGAL_RECEIVER ? band.get() : bandFor(min, max, dsb);
		// An explicit band is checked too. The message shows a single frequency when min equals
		// max.
		if (min < rxb.getRFMin() || max > rxb.getRFMax()) {
			throw new IllegalArgumentException(String.format(Locale.ROOT, "The sky frequencies (%s GHz) must lie in band %d (%.3f-%.3f GHz)",
					min == max ? String.format(Locale.ROOT, "%.3f", min) : String.format(Locale.ROOT, "%.3f-%.3f", min, max), rxb.getNumber(),
					rxb.getRFMin(), rxb.getRFMax()));
		}
		LOSolutions solver = solver(rxb, false);
		for (Object b : basebands) {
			if (b instanceof SSBbasebandSpecWrapper) {
				SSBbasebandSpecWrapper s = (SSBbasebandSpecWrapper) b;
				SidebandPreferenceWrapper p = s.getSidebandPreference();
				// An IF of 0 leaves the IF to the solver. NoPreference goes to the solver as
				// Unknown, and false marks a non-DSB baseband.
				solver.addBaseband(s.getSkyFrequency().getContentInGHz() * 1e9, s.getIfFrequency().getContentInGHz() * 1e9,
						p == SidebandPreferenceWrapper.LSB ? SidebandSelect.Lower : p == SidebandPreferenceWrapper.USB ? SidebandSelect.Upper
								: SidebandSelect.Unknown, false, s.getWeight());
			} else {
				DSBbasebandSpecWrapper d = (DSBbasebandSpecWrapper) b;
				BasebandSpecWrapper p = d.getPrimarySpec(), q = d.getSubSpec();
				SidebandSelectWrapper select = d.getSidebandSelect();
				// Both sidebands are passed by sky frequency and weight alone; no IF is given.
				if (select == SidebandSelectWrapper.Both) {
					solver.addBothSidebandsBaseband(p.getSkyFrequency().getContentInGHz() * 1e9, p.getWeight(),
							q.getSkyFrequency().getContentInGHz() * 1e9, q.getWeight());
				} else {
					// Either goes to the solver as Unknown, and true marks a DSB baseband.
					solver.addBaseband(p.getSkyFrequency().getContentInGHz() * 1e9, p.getIfFrequency().getContentInGHz() * 1e9,
							select == SidebandSelectWrapper.Lower ? SidebandSelect.Lower
									: select == SidebandSelectWrapper.Upper ? SidebandSelect.Upper : SidebandSelect.Unknown, true, p.getWeight());
				}
			}
		}
		return solver.computeSolutions();
	}

	/** @return the sky frequencies of one baseband in GHz: one, or two for both sidebands */
	private static double[] skyFrequenciesGHz(Object baseband) {
		if (baseband instanceof SSBbasebandSpecWrapper) {
			return new double[] { ((SSBbasebandSpecWrapper) baseband).getSkyFrequency().getContentInGHz() };
		}
		DSBbasebandSpecWrapper d = (DSBbasebandSpecWrapper) baseband;
		double primary = d.getPrimarySpec().getSkyFrequency().getContentInGHz();
		// The second sky frequency counts only for Both, which matches what is added to the
		// solver.
		return d.getSidebandSelect() == SidebandSelectWrapper.Both ? new double[] { primary, d.getSubSpec().getSkyFrequency().getContentInGHz() }
				: new double[] { primary };
	}

	/**
	 * @return the highest band of the receiver kind that holds the range (GHz)
	 * @throws IllegalArgumentException if there is none
	 */
	private static ReceiverBand bandFor(double min, double max, boolean dsb) {
		ReceiverBand found = null;
		for (String name : ReceiverBand.getKnownReceiverBandNames()) {
			ReceiverBand b = ReceiverBand.getReceiverBand(name);
			// The last match wins, so "highest" follows the order of getKnownReceiverBandNames.
			if ((b.getReceiverType() == ReceiverType.DSB) == dsb && b.getRFMin() <= min && max <= b.getRFMax()) {
				found = b;
			}
		}
		if (found == null) {
			throw new IllegalArgumentException(String.format(Locale.ROOT, "No %s receiver band holds the sky frequencies %.3f-%.3f GHz",
					dsb ? "double sideband" : "single or separated sideband", min, max));
		}
		return found;
	}

	/**
	 * IF frequency in Hz of one LO2: that of its baseband's centre.
	 */
	public double IFfrequency(LO2Parameters lo2) {
		// The IF is the LO2 frequency less the baseband centre, both in Hz.
		return LOSolutions.getLO2Freq(lo2) - LOSolutions.BASEBAND_CENTRE;
	}

	/**
	 * Sky frequency in Hz actually observed by LO2 number <code>index</code> in the given sideband.
	 */
	public double actualSkyFreq(TuningParameters tuningParameters, int index, SidebandSelectWrapper sideband) {
		// For LO1 100 GHz and IF 6 GHz, the upper sideband is 106 GHz and the lower is 94 GHz.
		// Both and Either throw.
		double ifFrequency = IFfrequency(tuningParameters.LO2[index]);
		if (sideband == SidebandSelectWrapper.Upper) {
			return tuningParameters.LO1Frequency + ifFrequency;
		}
		if (sideband == SidebandSelectWrapper.Lower) {
			return tuningParameters.LO1Frequency - ifFrequency;
		}
		throw new IllegalArgumentException("A sky frequency is in the lower or the upper sideband, not " + sideband);
	}

	/**
	 * Description of the LO hardware, HTML formatted.
	 */
	public String getHardwareParameters() {
		// Values are converted from Hz to GHz. The baseband width is twice its half width.
		StringBuilder b = new StringBuilder(String.format(Locale.ROOT, "<html>%d basebands of %.0f GHz; LO2 %.0f-%.0f GHz<br>",
				LOSolutions.MAX_BASEBANDS, 2 * LOSolutions.BASEBAND_HALF_WIDTH / 1e9, LOSolutions.LO2_MIN / 1e9, LOSolutions.LO2_MAX / 1e9));
		for (String name : ReceiverBand.getKnownReceiverBandNames()) {
			ReceiverBand band = ReceiverBand.getReceiverBand(name);
			double[] lo1 = getLO1RangeGHz(band);
			b.append(String.format(Locale.ROOT, "Band %d (%s): RF %.1f-%.1f, LO1 %.1f-%.1f, IF %.1f-%.1f GHz<br>", band.getNumber(),
					band.getType(), band.getRFMin(), band.getRFMax(), lo1[0], lo1[1], band.getIFMin(), band.getIFMax()));
		}
		return b.append("</html>").toString();
	}

	/**
	 * Sets the baseband centre (rest) frequencies for the next computeSolutions(ReceiverBand).
	 */
	public void setBasebandCenterFrequencies(Frequency[] centerFrequencies, Velocity velocity, ReceiverBand band) {
		skyCenterFrequencies = new Frequency[centerFrequencies.length];
		for (int i = 0; i < centerFrequencies.length; i++) {
			// A null velocity uses the rest frequencies as they are.
			skyCenterFrequencies[i] = velocity == null ? centerFrequencies[i] : velocity.dopplerShift(centerFrequencies[i]);
		}
	}

	/**
	 * Computes the tuning for the baseband centre frequencies set before: each must lie at the
	 * centre of a baseband.
	 */
	public void computeSolutions(ReceiverBand band) throws LOSolutionException {
		// This is cleared first, so any failure leaves no preferred LO1.
		preferredLO1FrequencySky = null;
		if (band == null || band == ReceiverBand.ILLEGAL_RECEIVER) {
			throw new LOSolutionException("The spectral setup has no receiver band");
		}
		LOSolutions solver = solver(band, true);
		// setBasebandCenterFrequencies must have been called before this.
		for (Frequency sky : skyCenterFrequencies) {
			// Each centre gets an IF of 0 (left to the solver), no sideband preference, non-DSB
			// and weight 1.
			solver.addBaseband(sky.getContentInGHz() * 1e9, 0, SidebandSelect.Unknown, false, 1.0);
		}
		try {
			// The result is converted from Hz to GHz.
			preferredLO1FrequencySky = Frequency.createFrequencyGHZ(LO1Freq(solver.computeSolutions()) / 1e9);
		} catch (IllegalArgumentException e) {
			// The solver's unchecked failure becomes the checked exception, with the message kept.
			throw new LOSolutionException(e.getMessage());
		}
	}

	/**
	 * The preferred sky frequency of LO1 of the last computation, null if there is none.
	 */
	public Frequency getPreferredLO1FrequencySky() {
		return preferredLO1FrequencySky;
	}
}
