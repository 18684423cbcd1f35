package alma.obsprep.util;

import alma.valuetypes.Angle;

import java.util.Optional;

/**
 * AngleRange: a range of angles (e.g. of angular resolutions).
 */
public class AngleRange extends VupRange<Angle> {

	public AngleRange(Angle min, Angle max) {
		super(min, max);
	}

	/** @return the range from the smaller to the larger of the two angles. */
	public static AngleRange wholeRange(Angle a, Angle b) {
		// The smaller angle becomes min whatever the argument order.
		return b.isLessThan(a) ? new AngleRange(b, a) : new AngleRange(a, b);
	}

	/** @return the range from min to max. */
	public static AngleRange createRange(Angle min, Angle max) {
		// The arguments are not reordered: min must not be above max.
		return new AngleRange(min, max);
	}

	/** @return the gap between this range and the given one, or empty when they overlap or touch. */
	public Optional<Angle> separation(AngleRange other) {
		// Example: [1", 2"] and [3", 5"] are 1" apart. Ranges that share an endpoint are not less
		// than each other, so they give empty.
		if (max().isLessThan(other.min()))
			return Optional.of(other.min().minus(max()));
		if (other.max().isLessThan(min()))
			return Optional.of(min().minus(other.max()));
		return Optional.empty();
	}
}
