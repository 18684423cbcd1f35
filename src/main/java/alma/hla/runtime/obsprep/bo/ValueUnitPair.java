package alma.hla.runtime.obsprep.bo;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ValueUnitPair: a value with its unit, over a {@link DoubleWithUnitT} bean.
 *
 * @param <T> the concrete value type (Frequency, Time, ...), which arithmetic and copies return.
 */
public abstract class ValueUnitPair<T extends ValueUnitPair<T>> extends BusinessObject {

	/** The instance fields of each value bean class, for copies. */
	private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

	/**
	 * @param castorObject the bean holding content and unit.
	 */
	protected ValueUnitPair(DoubleWithUnitT castorObject) {
		super(castorObject);
	}

	@Override
	public DoubleWithUnitT getCastorObject() {
		return (DoubleWithUnitT) super.getCastorObject();
	}

	/** @return the value in the current unit. */
	public double getContent() {
		return getCastorObject().getContent();
	}

	/** @param content the value in the current unit. */
	public void setContent(double content) {
		// The old content is read before the bean changes so that the event can carry both values.
		double old = getContent();
		getCastorObject().setContent(content);
		firePropertyChange("ValueUnitPair.content", old, content);
	}

	/** @return whether a content has been set. */
	public boolean hasContent() {
		return getCastorObject().hasContent();
	}

	public String getUnit() {
		return getCastorObject().getUnit();
	}

	/** Sets the unit without converting the content. */
	public void setUnit(String unit) {
		String old = getUnit();
		getCastorObject().setUnit(unit);
		firePropertyChange("unit", old, unit);
	}

	/** @return the value converted to the given unit; this value is left unchanged. */
	public double getContentInUnits(String unit) {
		return convert(getContent(), getUnit(), unit);
	}

	/**
	 * @return a value given in unit {@code from} converted to unit {@code to}.
	 * @throws IllegalArgumentException for a unit this quantity does not know.
	 */
	protected abstract double convert(double value, String from, String to);

	/**
	 * Exact comparison: only 0.0 or -0.0 counts as zero, and a rounding residue such as 1e-17 does
	 * not.
	 */
	public boolean isZero() {
		return getContent() == 0.0;
	}

	/** @return a copy of this value, with no parent. */
	@SuppressWarnings("unchecked")
	@Override
	public T deepCopy() {
		// The wrapper gets a fresh bean from copyOf, so changes to the copy do not reach this
		// bean.
		return (T) newWrapper(copyOf(getCastorObject()));
	}

	/**
	 * @return a copy of a value bean, field by field; the beans it holds (value beans hold only
	 *         values, strings and other beans) are copied in turn.
	 */
	@SuppressWarnings("unchecked")
	protected static <B> B copyOf(B bean) {
		if (bean == null) {
			return null;
		}
		try {
			// The bean class needs a no-argument constructor; without one the
			// ReflectiveOperationException becomes a CopyException.
			B copy = (B) bean.getClass().getDeclaredConstructor().newInstance();
			// Field lists are cached per bean class. computeIfAbsent on the ConcurrentHashMap
			// builds each list once, even with concurrent copies.
			for (Field f : FIELDS.computeIfAbsent(bean.getClass(), ValueUnitPair::instanceFields)) {
				Object v = f.get(bean);
				// Only values whose class lies under alma.entity.xmlbinding are copied in turn;
				// all others, such as strings, are shared.
				f.set(copy, v != null && v.getClass().getName().startsWith("alma.entity.xmlbinding.") ? copyOf(v) : v);
			}
			return copy;
		} catch (ReflectiveOperationException e) {
			throw new CopyException(e);
		}
	}

	private static List<Field> instanceFields(Class<?> beanClass) {
		List<Field> fields = new ArrayList<>();
		// Walks up to Object so that inherited bean fields are copied too. Static fields are left
		// out because the class holds them, not the bean.
		for (Class<?> c = beanClass; c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}

	/** @return the content and unit, e.g. "1.5 GHz". */
	@Override
	public String toString() {
		return getContent() + " " + getUnit();
	}
}
