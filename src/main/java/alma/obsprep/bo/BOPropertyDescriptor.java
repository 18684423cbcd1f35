package alma.obsprep.bo;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

/**
 * BOPropertyDescriptor: one property of a business object class.
 */
public class BOPropertyDescriptor extends PropertyDescriptor {

	public BOPropertyDescriptor(String propertyName, Method readMethod, Method writeMethod)
			throws IntrospectionException {
		super(propertyName, readMethod, writeMethod);
	}

	/**
	 * @return true when the property has a primitive type
	 */
	public boolean isPrimitive() {
		// The type follows the read method, e.g. true for an int property, false for Integer.
		return getPropertyType().isPrimitive();
	}

	/**
	 * Builds an accessor name from a prefix and a property name, e.g. "get" and "name" give
	 * "getName".
	 */
	public static String makeMethodName(String prefix, String propertyName) {
		// The name must not be empty, or charAt(0) throws; "is" and "active" give "isActive".
		return prefix + Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
	}
}
