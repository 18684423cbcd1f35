package alma.obsprep.bo.schedblock;

import alma.observatorycharacteristics.configuration.OTXMLConfigurationReader;
import alma.observatorycharacteristics.configuration.TelescopeCharacteristics;
import alma.obsprep.bo.enumerations.ReceiverType;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.util.FrequencyRange;
import alma.obsprep.util.VupRange;
import alma.valuetypes.Frequency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A receiver band of the telescope (band 1 to 10), with its RF and IF ranges and sideband type as
 * given by the telescope configuration. There is one instance per band, so bands compare by
 * identity.
 */
public class ReceiverBand {

	/**
	 * Thrown when no receiver band covers the requested frequencies.
	 */
	public static class ReceiverNotFoundException extends Exception {
		private static final long serialVersionUID = 1L;

		public ReceiverNotFoundException(String message) {
			super(message);
		}
	}

	/** Stands for "no valid receiver band" (band number 0); it has no ranges. */
	public static final ReceiverBand ILLEGAL_RECEIVER = new ReceiverBand(0, null);

	/** The bands of the telescope configuration by number, read on first use. */
	private static Map<Integer, ReceiverBand> bands;

	private final int number;

	private final TelescopeCharacteristics.Band band;

	private ReceiverBand(int number, TelescopeCharacteristics.Band band) {
		this.number = number;
		this.band = band;
	}

	/**
	 * Builds the map in a local variable and publishes it only when complete. A configuration read
	 * that throws leaves bands null, and the next call tries again. Synchronized, so only one
	 * thread reads the configuration and every caller sees the finished map.
	 */
	private static synchronized Map<Integer, ReceiverBand> bands() {
		if (bands == null) {
			// TreeMap keeps the bands in ascending number order, which highestBandCovering and
			// getKnownReceiverBandNames rely on.
			Map<Integer, ReceiverBand> read = new TreeMap<Integer, ReceiverBand>();
			for (TelescopeCharacteristics.Band b : OTXMLConfigurationReader.read().getTelescopeCharacteristics().getReceiverBand()) {
				read.put(b.getNumber(), new ReceiverBand(b.getNumber(), b));
			}
			bands = read;
		}
		return bands;
	}

	private TelescopeCharacteristics.Band band() {
		// Only ILLEGAL_RECEIVER is made without a band, so asking it for a type or range throws
		// here.
		if (band == null) {
			throw new IllegalStateException("Receiver band " + number + " is not a valid receiver band");
		}
		return band;
	}

	/** The band number, 1 to 10 (0 for {@link #ILLEGAL_RECEIVER}). */
	public int getNumber() {
		return number;
	}

	/** The sideband type of the band as a string ("SSB", "DSB" or "TSB"). */
	public String getType() {
		return getReceiverType().name();
	}

	public ReceiverType getReceiverType() {
		return band().getType();
	}

	/** Lower edge of the usable RF range, in GHz. */
	public double getRFMin() {
		return band().getRfMin();
	}

	/** Upper edge of the usable RF range, in GHz. */
	public double getRFMax() {
		return band().getRfMax();
	}

	/** Lower edge of the IF range, in GHz. */
	public double getIFMin() {
		return band().getIfMin();
	}

	/** Upper edge of the IF range, in GHz. */
	public double getIFMax() {
		return band().getIfMax();
	}

	/** The usable RF range of the band. */
	public FrequencyRange getRFRange() {
		return range(getRFMin(), getRFMax());
	}

	/** The hard (absolute hardware) RF limits of the band. */
	public FrequencyRange getHardRFRange() {
		return range(band().getHardRfMin(), band().getHardRfMax());
	}

	private static FrequencyRange range(double minGHz, double maxGHz) {
		return new FrequencyRange(Frequency.createFrequencyGHZ(minGHz), Frequency.createFrequencyGHZ(maxGHz));
	}

	/** The name of the band as the data model stores it, e.g. "ALMA_RB_03". */
	private String getName() {
		// Zero-padded to two digits: band 3 gives "ALMA_RB_03" and band 10 gives "ALMA_RB_10", the
		// same form FrequencySetup uses.
		return String.format("ALMA_RB_%02d", number);
	}

	/**
	 * The band with the given number.
	 * 
	 * @throws IllegalArgumentException if there is no such band
	 */
	public static ReceiverBand getReceiverBand(int number) {
		// ILLEGAL_RECEIVER is not in the map, so number 0 throws unless the configuration itself
		// has a band 0.
		ReceiverBand found = bands().get(number);
		if (found == null) {
			throw new IllegalArgumentException("There is no receiver band " + number);
		}
		return found;
	}

	/**
	 * The band with the given name, one of {@link #getKnownReceiverBandNames()}.
	 * 
	 * @throws IllegalArgumentException if there is no such band
	 */
	public static ReceiverBand getReceiverBand(String name) {
		// The match is exact and case-sensitive. A null name matches nothing and throws.
		for (ReceiverBand b : bands().values()) {
			if (b.getName().equals(name)) {
				return b;
			}
		}
		throw new IllegalArgumentException("There is no receiver band " + name);
	}

	/**
	 * The band whose RF range holds the given frequency, in GHz. Where the ranges of two bands
	 * overlap (bands 2 and 3, 4 and 5, or at a shared edge), the higher band is taken.
	 * 
	 * @throws IllegalArgumentException if no band holds it
	 */
	public static ReceiverBand getReceiverBand(double frequencyGHz) {
		ReceiverBand found = highestBandCovering(frequencyGHz, frequencyGHz);
		if (found == null) {
			throw new IllegalArgumentException("No receiver band holds " + frequencyGHz + " GHz");
		}
		return found;
	}

	/**
	 * The band whose RF range holds the given frequency (the higher one where two overlap).
	 * 
	 * @throws IllegalArgumentException if no band holds it
	 */
	public static ReceiverBand getReceiverBand(Frequency frequency) {
		return getReceiverBand(frequency.getContentInGHz());
	}

	/**
	 * The band whose RF range holds the whole frequency range (the higher one where two do).
	 */
	public static ReceiverBand getReceiverBand(FrequencyRange range)
			throws ReceiverNotFoundException {
		double min = range.min().getContentInGHz(), max = range.max().getContentInGHz();
		// The whole range must fit in one band. A range whose ends lie in different bands finds
		// none and throws.
		ReceiverBand found = highestBandCovering(min, max);
		if (found == null) {
			throw new ReceiverNotFoundException("No receiver band holds the range " + min + " to " + max + " GHz");
		}
		return found;
	}

	/**
	 * Bounds are inclusive. The map is walked in ascending band number and each match overwrites
	 * the last, so the highest covering band wins: a frequency in both bands 2 and 3 gives band 3.
	 * Returns null when no band covers the range.
	 */
	private static ReceiverBand highestBandCovering(double minGHz, double maxGHz) {
		ReceiverBand found = null;
		for (ReceiverBand b : bands().values()) {
			if (b.getRFMin() <= minGHz && maxGHz <= b.getRFMax()) {
				found = b;
			}
		}
		return found;
	}

	/**
	 * The band that holds all the spectral windows of a spectral setup (the sky frequencies of
	 * its windows, or the range of its spectral scan).
	 * 
	 * @throws IllegalArgumentException if the setup has no usable frequencies
	 */
	public static ReceiverBand getReceiverBand(SpectralSetupParameters spectralSetup)
			throws ReceiverNotFoundException {
		Frequency min = null, max = null;
		SpectralScan scan = spectralSetup.isSpectralScan() ? spectralSetup.getSpectralScan() : null;
		if (scan != null) {
			min = scan.getStartFrequency();
			max = scan.getEndFrequency();
		} else {
			for (VupRange<Frequency> r : spectralSetup.getSkyFrequencyNominalRanges(spectralSetup.getScienceSpectralWindow())) {
				// Takes the widest span over all nominal window ranges: the lowest min and the
				// highest max.
				min = min == null || r.min().isLessThan(min) ? r.min() : min;
				max = max == null || r.max().isGreaterThan(max) ? r.max() : max;
			}
		}
		// No ranges leaves min and max null. A zero or negative lowest frequency is also rejected
		// before any band is looked up.
		if (min == null || max == null || min.getContentInGHz() <= 0.0) {
			throw new IllegalArgumentException("The spectral setup has no usable frequencies");
		}
		return getReceiverBand(new FrequencyRange(min, max));
	}

	/** The bands with the given numbers. */
	public static Collection<ReceiverBand> getReceiverBands(int... numbers) {
		List<ReceiverBand> result = new ArrayList<ReceiverBand>();
		for (int n : numbers) {
			// Throws on the first unknown number. Repeated numbers give the same band more than
			// once.
			result.add(getReceiverBand(n));
		}
		return result;
	}

	/** Tells whether the band is one of the bands with the given numbers. */
	public static boolean isReceiverBandInSet(ReceiverBand band, int... numbers) {
		for (int n : numbers) {
			// Bands are compared by number, so ILLEGAL_RECEIVER matches 0. A null band is in no
			// set.
			if (band != null && band.number == n) {
				return true;
			}
		}
		return false;
	}

	/** The names of all bands known to the telescope configuration, by band number. */
	public static String[] getKnownReceiverBandNames() {
		List<String> names = new ArrayList<String>();
		for (ReceiverBand b : bands().values()) {
			names.add(b.getName());
		}
		return names.toArray(new String[0]);
	}
}
