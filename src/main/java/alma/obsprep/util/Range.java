package alma.obsprep.util;

/**
 * Range: an interval between two values of one type.
 *
 * @param <T> the type of the bounds.
 */
public interface Range<T> {

	/** @return the lower bound. */
	T min();

	/** @return the upper bound. */
	T max();

	/** @return the value half way between the bounds. */
	T mid();

	/** @return the width, max - min. */
	T range();
}
