package alma.obsprep.util;

import alma.valuetypes.Frequency;

/**
 * FrequencyRange: a range of frequencies.
 */
public class FrequencyRange extends VupRange<Frequency> {

	public FrequencyRange(Frequency min, Frequency max) {
		super(min, max);
	}

	/** @return the smallest range that covers all the given ranges. */
	public static FrequencyRange wholeRange(FrequencyRange[] ranges) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the range of the given width centred on the given frequency. */
	public static FrequencyRange centredOn(Frequency centre, Frequency width) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Like {@link #centredOn(Frequency, Frequency)}, computed in GHz without unit bookkeeping.
	 *
	 * @return the range of the given width centred on the given frequency.
	 */
	public static FrequencyRange fastCentredOn(Frequency centre, Frequency width) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return whether the given range lies within this one. */
	public boolean contains(FrequencyRange range) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return whether the given frequency lies within this range. */
	public boolean contains(Frequency frequency) {
		throw new UnsupportedOperationException("gap");
	}
}
