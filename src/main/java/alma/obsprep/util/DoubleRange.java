package alma.obsprep.util;

/**
 * DoubleRange: a range of plain numbers.
 */
public class DoubleRange implements Range<Double> {

	@Override
	public Double min() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Double max() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Double mid() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Double range() {
		throw new UnsupportedOperationException("gap");
	}
}
