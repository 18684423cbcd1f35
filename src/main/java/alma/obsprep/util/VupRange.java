package alma.obsprep.util;

import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;

import java.util.ArrayList;
import java.util.List;

/**
 * VupRange: a range between two values with units.
 *
 * @param <T> the value type of the bounds.
 */
public class VupRange<T extends ValueUnitPair<?>> implements Range<T> {

	/**
	 * The bounds are mutable through the setters, and aggregate widens max in place.
	 */
	private T min;

	private T max;

	public VupRange(T min, T max) {
		this.min = min;
		this.max = max;
	}

	/** @param range the range whose bounds the new range takes. */
	public VupRange(Range<T> range) {
		this(range.min(), range.max());
	}

	/**
	 * Merges overlapping ranges.
	 *
	 * @return ranges that do not overlap and together cover the given ones, sorted by lower bound.
	 */
	public static <V extends ValueUnitPair<?>> List<VupRange<V>> aggregate(List<? extends VupRange<V>> ranges) {
		List<VupRange<V>> sorted = new ArrayList<>(ranges);
		// After sorting by lower bound one pass is enough: a range overlaps the merged one exactly
		// when its min is not above the merged max. Ranges that only touch are merged too.
		sorted.sort((a, b) -> compare(a.min, b.min));
		List<VupRange<V>> result = new ArrayList<>();
		VupRange<V> current = null;
		for (VupRange<V> range : sorted) {
			if (current != null && compare(range.min, current.max) <= 0) {
				current.max = larger(current.max, range.max);
			} else {
				// This is a new range, so widening its max never changes the caller's ranges; the
				// bound values themselves are shared. An empty list gives an empty result.
				current = new VupRange<>(range.min, range.max);
				result.add(current);
			}
		}
		return result;
	}

	/** Compares two values of one quantity in its base unit. */
	static int compare(ValueUnitPair<?> a, ValueUnitPair<?> b) {
		// Every bound must be an AbstractDoubleWithUnit, or this throws ClassCastException.
		return ((AbstractDoubleWithUnit<?>) a).compareTo((AbstractDoubleWithUnit<?>) b);
	}

	private static <V extends ValueUnitPair<?>> V larger(V a, V b) {
		// On a tie the first argument wins, here and in smaller.
		return compare(a, b) >= 0 ? a : b;
	}

	private static <V extends ValueUnitPair<?>> V smaller(V a, V b) {
		return compare(a, b) <= 0 ? a : b;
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

	@SuppressWarnings("unchecked")
	@Override
	public T mid() {
		// Mean of the bounds: 84 and 116 GHz give 100 GHz.
		return (T) ((AbstractDoubleWithUnit<?>) min).plus((AbstractDoubleWithUnit<?>) max).half();
	}

	@SuppressWarnings("unchecked")
	@Override
	public T range() {
		// The width is max minus min, negative when min lies above max.
		return (T) ((AbstractDoubleWithUnit<?>) max).minus((AbstractDoubleWithUnit<?>) min);
	}

	/** @return the smallest range that covers this range and the given one. */
	public VupRange<T> expand(Range<T> range) {
		// Returns a new range; this one is left unchanged.
		return new VupRange<>(smaller(min, range.min()), larger(max, range.max()));
	}

	/** @return the smallest range that covers this range and the given value. */
	public VupRange<T> expand(T value) {
		return new VupRange<>(smaller(min, value), larger(max, value));
	}

	@Override
	public String toString() {
		return "[" + TextUtils.format((AbstractDoubleWithUnit<?>) min) + ", "
				+ TextUtils.format((AbstractDoubleWithUnit<?>) max) + "]";
	}
}
