/*
 * Stores two fixed double bounds and computes the midpoint and width on each call, boxing the
 * results to fit the generic Range interface.
 */
package alma.obsprep.util;

/**
 * DoubleRange: a range of plain numbers.
 */
public class DoubleRange implements Range<Double> {

	private final double min;

	private final double max;

	public DoubleRange(double min, double max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public Double min() {
		return min;
	}

	@Override
	public Double max() {
		return max;
	}

	@Override
	public Double mid() {
		// For example, bounds 2 and 6 give a midpoint of 4.
		return (min + max) / 2;
	}

	@Override
	public Double range() {
		return max - min;
	}
}
