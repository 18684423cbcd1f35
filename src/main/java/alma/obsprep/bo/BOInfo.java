package alma.obsprep.bo;

/**
 * BOInfo: the description of a business object class, as found by {@link BOIntrospector}.
 */
public class BOInfo {

	private final BOPropertyDescriptor[] properties;

	BOInfo(BOPropertyDescriptor[] properties) {
		this.properties = properties;
	}

	/**
	 * @return the properties of the class that can be read and written, sorted by name
	 */
	public BOPropertyDescriptor[] getProperties() {
		// A copy, so callers cannot reorder the stored array; the descriptors stay shared.
		return properties.clone();
	}
}
