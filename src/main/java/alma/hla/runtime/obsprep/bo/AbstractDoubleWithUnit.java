package alma.hla.runtime.obsprep.bo;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.hla.runtime.obsprep.util.UnitMap;

/**
 * AbstractDoubleWithUnit: a value with a unit that converts between the units of its
 * {@link UnitMap} and supports arithmetic and comparison with values of the same quantity.
 * Arithmetic returns a new value in the unit of this one.
 *
 * @param <T> the concrete value type.
 */
public abstract class AbstractDoubleWithUnit<T extends AbstractDoubleWithUnit<T>> extends ValueUnitPair<T>
		implements Comparable<AbstractDoubleWithUnit<?>> {

	/**
	 * @param castorObject the bean holding content and unit.
	 */
	protected AbstractDoubleWithUnit(DoubleWithUnitT castorObject) {
		super(castorObject);
	}

	/** @return the larger of the two values. */
	public static <V extends AbstractDoubleWithUnit<?>> V max(V a, V b) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the smaller of the two values. */
	public static <V extends AbstractDoubleWithUnit<?>> V min(V a, V b) {
		throw new UnsupportedOperationException("gap");
	}

	public void setName(String name) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the units of this quantity with their factors. */
	public UnitMap unitMap() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the default (model) unit of this quantity. */
	public String defaultUnit() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the unit in which the value reads best. */
	public String getFriendlyUnit() {
		throw new UnsupportedOperationException("gap");
	}

	public double getContentInDefaultUnits() {
		throw new UnsupportedOperationException("gap");
	}

	/** Sets the unit to the default unit without converting the content. */
	public void setUnitToDefault() {
		throw new UnsupportedOperationException("gap");
	}

	/** Converts content and unit to the given unit; @return this value. */
	public T convertToUnit(String unit) {
		throw new UnsupportedOperationException("gap");
	}

	/** Converts content and unit to the default unit; @return this value. */
	public T convertToDefaultUnit() {
		throw new UnsupportedOperationException("gap");
	}

	/** Converts content and unit to the friendly unit; @return this value. */
	public T convertToFriendlyUnit() {
		throw new UnsupportedOperationException("gap");
	}

	/** Takes over content and unit of the other value. */
	public void setContentAndUnit(AbstractDoubleWithUnit<?> other) {
		throw new UnsupportedOperationException("gap");
	}

	public void setContentAndUnit(double content, String unit) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return whether the value lies within the tolerance of zero. */
	public boolean isZero(double tolerance) {
		throw new UnsupportedOperationException("gap");
	}

	public T plus(AbstractDoubleWithUnit<?> other) {
		throw new UnsupportedOperationException("gap");
	}

	public T minus(AbstractDoubleWithUnit<?> other) {
		throw new UnsupportedOperationException("gap");
	}

	public T multiply(double factor) {
		throw new UnsupportedOperationException("gap");
	}

	public T divide(double divisor) {
		throw new UnsupportedOperationException("gap");
	}

	public T half() {
		throw new UnsupportedOperationException("gap");
	}

	/** Adds the other value to this one in place. */
	public void aggregate(AbstractDoubleWithUnit<?> other) {
		throw new UnsupportedOperationException("gap");
	}

	/** Compares the values in the base unit. */
	@Override
	public int compareTo(AbstractDoubleWithUnit<?> other) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return whether both values are the same quantity in the base unit. */
	public boolean isEqual(AbstractDoubleWithUnit<?> other) {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isLessThan(AbstractDoubleWithUnit<?> other) {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isLessThanOrEqualTo(AbstractDoubleWithUnit<?> other) {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isGreaterThan(AbstractDoubleWithUnit<?> other) {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isGreaterThanOrEqualTo(AbstractDoubleWithUnit<?> other) {
		throw new UnsupportedOperationException("gap");
	}
}
