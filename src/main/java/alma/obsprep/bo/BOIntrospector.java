package alma.obsprep.bo;

import java.beans.IntrospectionException;

/**
 * BOIntrospector: builds the {@link BOInfo} of a business object class.
 */
public class BOIntrospector {

	public static BOInfo getBOInfo(Class<?> boClass) throws IntrospectionException {
		throw new UnsupportedOperationException("gap");
	}
}
