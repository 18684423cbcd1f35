package alma.obsprep.bo;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

/**
 * BOIntrospector: builds the {@link BOInfo} of a business object class.
 */
public class BOIntrospector {

	/**
	 * @return the description of the class: its bean properties (those of its superclasses
	 *         included) that have both a getter and a setter
	 */
	public static BOInfo getBOInfo(Class<?> boClass) throws IntrospectionException {
		List<BOPropertyDescriptor> properties = new ArrayList<BOPropertyDescriptor>();
		// Stopping at Object leaves out getClass(), which would otherwise appear as a read-only
		// "class" property.
		for (PropertyDescriptor pd : Introspector.getBeanInfo(boClass, Object.class).getPropertyDescriptors()) {
			// Read-only and write-only properties are dropped.
			if (pd.getReadMethod() != null && pd.getWriteMethod() != null)
				properties.add(new BOPropertyDescriptor(pd.getName(), pd.getReadMethod(), pd.getWriteMethod()));
		}
		return new BOInfo(properties.toArray(new BOPropertyDescriptor[0]));
	}
}
