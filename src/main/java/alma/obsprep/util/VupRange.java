package alma.obsprep.util;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;

import java.util.List;

/**
 * VupRange: a range between two values with units.
 *
 * @param <T> the value type of the bounds.
 */
public class VupRange<T extends ValueUnitPair<?>> implements Range<T> {

	private T min;

	private T max;

	public VupRange(T min, T max) {
		this.min = min;
		this.max = max;
	}

	/** @param range the range whose bounds the new range takes. */
	public VupRange(Range<T> range) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Merges overlapping ranges.
	 *
	 * @return ranges that do not overlap and together cover the given ones, sorted by lower bound.
	 */
	public static <V extends ValueUnitPair<?>> List<VupRange<V>> aggregate(List<? extends VupRange<V>> ranges) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public T min() {
		return min;
	}

	public void setMin(T min) {
		this.min = min;
	}

	@Override
	public T max() {
		return max;
	}

	public void setMax(T max) {
		this.max = max;
	}

	@Override
	public T mid() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public T range() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the smallest range that covers this range and the given one. */
	public VupRange<T> expand(Range<T> range) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the smallest range that covers this range and the given value. */
	public VupRange<T> expand(T value) {
		throw new UnsupportedOperationException("gap");
	}
}
