package alma.obsprep.bo.schedblock;

/**
 * A range of numbers from min to max.
 */
public class Range {

	private final double min;
	private final double max;

	/**
	 * Both ends are final and set only here, so a range never changes after it is made.
	 */
	public Range(double min, double max) {
		this.min = min;
		this.max = max;
	}

	public double min() {
		return min;
	}

	public double max() {
		return max;
	}
}
