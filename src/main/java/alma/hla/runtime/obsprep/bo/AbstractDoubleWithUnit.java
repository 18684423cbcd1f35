package alma.hla.runtime.obsprep.bo;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.hla.runtime.obsprep.util.UnitMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AbstractDoubleWithUnit: a value with a unit that converts between the units of its
 * {@link UnitMap} and supports arithmetic and comparison with values of the same quantity.
 * Arithmetic returns a new value in the unit of this one.
 * <p>
 * The unit map of a value type is the one registered under the simple name of its class or of
 * the nearest superclass that has one (a UserAngle uses the map of Angle).
 *
 * @param <T> the concrete value type.
 */
public abstract class AbstractDoubleWithUnit<T extends AbstractDoubleWithUnit<T>> extends ValueUnitPair<T>
		implements Comparable<AbstractDoubleWithUnit<?>> {

	/** Relative difference below which {@link #isEqual} takes two values as the same. */
	private static final double EQUALITY_TOLERANCE = 1e-12;

	/**
	 * Shared by all instances and keyed by runtime class. A map once found is kept for good; a
	 * failed lookup stores nothing and is retried on the next call.
	 */
	private static final Map<Class<?>, UnitMap> UNIT_MAPS = new ConcurrentHashMap<>();

	/**
	 * @param castorObject the bean holding content and unit.
	 */
	protected AbstractDoubleWithUnit(DoubleWithUnitT castorObject) {
		super(castorObject);
	}

	/** @return the larger of the two values. */
	public static <V extends AbstractDoubleWithUnit<?>> V max(V a, V b) {
		// On a tie the first argument is returned, in max as in min.
		return a.compareTo(b) >= 0 ? a : b;
	}

	/** @return the smaller of the two values. */
	public static <V extends AbstractDoubleWithUnit<?>> V min(V a, V b) {
		return a.compareTo(b) <= 0 ? a : b;
	}

	public void setName(String name) {
		String old = getCastorObject().getName();
		getCastorObject().setName(name);
		firePropertyChange("name", old, name);
	}

	/** @return the units of this quantity with their factors. */
	public UnitMap unitMap() {
		return UNIT_MAPS.computeIfAbsent(getClass(), c -> {
			// Walks from the runtime class up to, but not including, this class, so the nearest
			// class with registered units wins.
			for (Class<?> k = c; k != AbstractDoubleWithUnit.class; k = k.getSuperclass()) {
				UnitMap map = UnitMap.findUnits(k.getSimpleName());
				if (map != null) {
					return map;
				}
			}
			throw new IllegalStateException("No units registered for " + c.getName());
		});
	}

	/** @return the default (model) unit of this quantity. */
	public String defaultUnit() {
		return unitMap().getDefaultUnit();
	}

	/**
	 * @return the unit in which the value reads best: the largest unit in which its magnitude
	 *         is at least 1, else the smallest unit; the default unit for zero.
	 */
	public String getFriendlyUnit() {
		// An exact test that -0.0 also passes; without it, zero would fall through the loop to the
		// smallest unit.
		if (getContent() == 0.0) {
			return defaultUnit();
		}
		Object[] units = unitMap().getUnitsSorted();
		// Units run smallest first. With mm, m and km, 0.5 m is 0.0005 km and 0.5 m, both below 1,
		// so it reads as 500 mm. units[0] is reached only as the fallback.
		for (int i = units.length - 1; i > 0; i--) {
			if (Math.abs(getContentInUnits((String) units[i])) >= 1.0) {
				return (String) units[i];
			}
		}
		return (String) units[0];
	}

	public double getContentInDefaultUnits() {
		return getContentInUnits(defaultUnit());
	}

	/** Sets the unit to the default unit without converting the content. */
	public void setUnitToDefault() {
		setUnit(defaultUnit());
	}

	/** Converts content and unit to the given unit; @return this value. */
	@SuppressWarnings("unchecked")
	public T convertToUnit(String unit) {
		// The argument is computed before the call, so the content is converted from the old unit
		// before the unit is replaced.
		setContentAndUnit(getContentInUnits(unit), unit);
		return (T) this;
	}

	/** Converts content and unit to the default unit; @return this value. */
	public T convertToDefaultUnit() {
		return convertToUnit(defaultUnit());
	}

	/** Converts content and unit to the friendly unit; @return this value. */
	public T convertToFriendlyUnit() {
		return convertToUnit(getFriendlyUnit());
	}

	/** Takes over content and unit of the other value. */
	public void setContentAndUnit(AbstractDoubleWithUnit<?> other) {
		setContentAndUnit(other.getContent(), other.getUnit());
	}

	public void setContentAndUnit(double content, String unit) {
		setUnit(unit);
		setContent(content);
	}

	/** Converts between units of the unit map. */
	@Override
	protected double convert(double value, String from, String to) {
		// The same unit returns the value exactly, with no rounding from the factors. Otherwise,
		// with factors km=1000 and m=1, 2 km in m is 2*1000/1 = 2000.
		if (from != null && from.equals(to)) {
			return value;
		}
		UnitMap map = unitMap();
		return value * map.factor(from) / map.factor(to);
	}

	/** @return whether the value in its unit lies within the tolerance of zero. */
	public boolean isZero(double tolerance) {
		// The tolerance is in the current unit, so the same quantity can pass in one unit and fail
		// in another.
		return Math.abs(getContent()) <= tolerance;
	}

	/** @return the other value in the unit of this one. */
	private double inMyUnit(AbstractDoubleWithUnit<?> other) {
		return other.getContentInUnits(getUnit());
	}

	/** @return a new value of this type with the given content in the unit of this one. */
	protected T withContent(double content) {
		T copy = deepCopy();
		// Sets the bean's content directly, so the copy fires no change event, and this value
		// stays as it was.
		copy.getCastorObject().setContent(content);
		return copy;
	}

	public T plus(AbstractDoubleWithUnit<?> other) {
		return withContent(getContent() + inMyUnit(other));
	}

	public T minus(AbstractDoubleWithUnit<?> other) {
		return withContent(getContent() - inMyUnit(other));
	}

	public T multiply(double factor) {
		return withContent(getContent() * factor);
	}

	public T divide(double divisor) {
		// Double arithmetic: a zero divisor gives an infinity or NaN, not an exception.
		return withContent(getContent() / divisor);
	}

	public T half() {
		return divide(2.0);
	}

	/** Adds the other value to this one in place. */
	public void aggregate(AbstractDoubleWithUnit<?> other) {
		setContent(getContent() + inMyUnit(other));
	}

	/** Compares the values in the default unit of this one (-0 and 0 compare equal). */
	@Override
	public int compareTo(AbstractDoubleWithUnit<?> other) {
		double a = getContentInDefaultUnits();
		double b = other.getContentInUnits(defaultUnit());
		// A NaN on either side compares as equal to anything.
		return a < b ? -1 : a > b ? 1 : 0;
	}

	/**
	 * @return whether both values are the same quantity in the default unit, up to the rounding
	 *         of unit conversion (a relative difference of 1e-12).
	 */
	public boolean isEqual(AbstractDoubleWithUnit<?> other) {
		double a = getContentInDefaultUnits();
		double b = other.getContentInUnits(defaultUnit());
		// The a == b test is needed for equal infinities, whose difference is NaN. For example,
		// 1000 and 1000.0000000005 count as equal; any nonzero value differs from 0.
		return a == b || Math.abs(a - b) <= EQUALITY_TOLERANCE * Math.max(Math.abs(a), Math.abs(b));
	}

	public boolean isLessThan(AbstractDoubleWithUnit<?> other) {
		return compareTo(other) < 0;
	}

	public boolean isLessThanOrEqualTo(AbstractDoubleWithUnit<?> other) {
		return compareTo(other) <= 0;
	}

	public boolean isGreaterThan(AbstractDoubleWithUnit<?> other) {
		return compareTo(other) > 0;
	}

	public boolean isGreaterThanOrEqualTo(AbstractDoubleWithUnit<?> other) {
		return compareTo(other) >= 0;
	}
}
