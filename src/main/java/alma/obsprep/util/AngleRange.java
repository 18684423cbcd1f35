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
		throw new UnsupportedOperationException("gap");
	}

	/** @return the range from min to max. */
	public static AngleRange createRange(Angle min, Angle max) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the gap between this range and the given one, or empty when they overlap. */
	public Optional<Angle> separation(AngleRange other) {
		throw new UnsupportedOperationException("gap");
	}
}
