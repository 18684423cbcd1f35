package alma.hla.runtime.obsprep.bo;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;

/**
 * ValueUnitPair: a value with its unit, over a {@link DoubleWithUnitT} bean.
 *
 * @param <T> the concrete value type (Frequency, Time, ...), which arithmetic and copies return.
 */
public abstract class ValueUnitPair<T extends ValueUnitPair<T>> extends BusinessObject {

	/**
	 * @param castorObject the bean holding content and unit.
	 */
	protected ValueUnitPair(DoubleWithUnitT castorObject) {
		super(castorObject);
	}

	/** @return the value in the current unit. */
	public double getContent() {
		throw new UnsupportedOperationException("gap");
	}

	/** @param content the value in the current unit. */
	public void setContent(double content) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return whether a content has been set. */
	public boolean hasContent() {
		throw new UnsupportedOperationException("gap");
	}

	public String getUnit() {
		throw new UnsupportedOperationException("gap");
	}

	/** Sets the unit without converting the content. */
	public void setUnit(String unit) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the value converted to the given unit; this value is left unchanged. */
	public double getContentInUnits(String unit) {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isZero() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public T deepCopy() {
		throw new UnsupportedOperationException("gap");
	}
}
