package alma.obsprep.bo;

/**
 * BOInfo: the description of a business object class, as found by {@link BOIntrospector}.
 */
public class BOInfo {

	/**
	 * @return the properties of the class, in declaration order
	 */
	public BOPropertyDescriptor[] getProperties() {
		throw new UnsupportedOperationException("gap");
	}
}
