package alma.obsprep.util;

import alma.valuetypes.Frequency;

/**
 * FrequencyRange: a range of frequencies.
 */
public class FrequencyRange extends VupRange<Frequency> {

	public FrequencyRange(Frequency min, Frequency max) {
		super(min, max);
	}

	/** @return the smallest range that covers all the given ranges (at least one). */
	public static FrequencyRange wholeRange(FrequencyRange[] ranges) {
		// An empty array is refused because there is no range to start the bounds from.
		if (ranges.length == 0)
			throw new IllegalArgumentException("No frequency ranges to cover");
		Frequency min = ranges[0].min();
		Frequency max = ranges[0].max();
		// Bounds are tracked separately, so min and max may come from different ranges; the first
		// range is visited twice, which changes nothing.
		for (FrequencyRange range : ranges) {
			min = range.min().isLessThan(min) ? range.min() : min;
			max = range.max().isGreaterThan(max) ? range.max() : max;
		}
		return new FrequencyRange(min, max);
	}

	/** @return the range of the given width centred on the given frequency. */
	public static FrequencyRange centredOn(Frequency centre, Frequency width) {
		Frequency half = width.half();
		return new FrequencyRange(centre.minus(half), centre.plus(half));
	}

	/**
	 * Like {@link #centredOn(Frequency, Frequency)}, computed in GHz without unit bookkeeping.
	 *
	 * @return the range of the given width centred on the given frequency.
	 */
	public static FrequencyRange fastCentredOn(Frequency centre, Frequency width) {
		// Gives the same bounds as centredOn, up to rounding. For example, centre 100 GHz and
		// width 8 GHz give 96 to 104 GHz.
		double c = centre.getContentInGHz(), half = width.getContentInGHz() / 2;
		return new FrequencyRange(Frequency.createFrequencyGHZ(c - half), Frequency.createFrequencyGHZ(c + half));
	}

	/** @return whether the given range lies within this one (bounds included). */
	public boolean contains(FrequencyRange range) {
		// The comparisons are negated so that a range sharing a bound with this one counts as
		// inside.
		return !range.min().isLessThan(min()) && !range.max().isGreaterThan(max());
	}

	/** @return whether the given frequency lies within this range (bounds included). */
	public boolean contains(Frequency frequency) {
		return !frequency.isLessThan(min()) && !frequency.isGreaterThan(max());
	}
}
