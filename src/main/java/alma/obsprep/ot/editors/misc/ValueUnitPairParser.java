package alma.obsprep.ot.editors.misc;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;

import java.lang.reflect.Constructor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a value with a unit, such as "1.5 GHz", back from text: a decimal number (exponent
 * allowed), then after optional blanks a unit that the value type knows.
 */
public class ValueUnitPairParser {

	/**
	 * The whole text must match. "1.5 GHz", "-2e3mJy" and " .5 deg " all match. The unit runs from
	 * its first non-blank character to its last, so "1 km s-1" gives the unit "km s-1".
	 */
	private static final Pattern VALUE_UNIT = Pattern.compile("\\s*([-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?)\\s*(\\S(?:.*\\S)?)\\s*");

	/**
	 * @param type the value type to create; a type that cannot be created on its own (such as an
	 *        inner class) gives a value of its nearest superclass that can
	 * @return the value read, or null if the text is not a value with a unit of that type
	 */
	public ValueUnitPair<?> parse(String text, Class<?> type) {
		Matcher m = VALUE_UNIT.matcher(text);
		if (!m.matches()) return null;
		ValueUnitPair<?> vup = create(type);
		if (vup == null) return null;
		vup.setUnit(m.group(2));
		vup.setContent(Double.parseDouble(m.group(1)));
		try {
			// The result is thrown away. The call only tests that the unit converts to the default
			// unit.
			if (vup instanceof AbstractDoubleWithUnit) ((AbstractDoubleWithUnit<?>) vup).getContentInDefaultUnits();
		} catch (IllegalArgumentException e) {
			return null; // a unit of another quantity
		}
		return vup;
	}

	/** @return a new value of the type, wrapping a new bean; null if the type has no such form */
	private static ValueUnitPair<?> create(Class<?> type) {
		// This walks up the superclasses while they are still ValueUnitPair types. The first
		// public constructor that takes one DoubleWithUnitT bean is used.
		for (Class<?> c = type; c != null && ValueUnitPair.class.isAssignableFrom(c); c = c.getSuperclass()) {
			for (Constructor<?> k : c.getConstructors()) {
				Class<?>[] p = k.getParameterTypes();
				if (p.length == 1 && DoubleWithUnitT.class.isAssignableFrom(p[0])) {
					try {
						// The bean comes from the no-argument constructor of the parameter type.
						// If either step fails, break leaves this class and the superclass is
						// tried.
						return (ValueUnitPair<?>) k.newInstance(p[0].getDeclaredConstructor().newInstance());
					} catch (ReflectiveOperationException e) {
						break;
					}
				}
			}
		}
		return null;
	}
}
