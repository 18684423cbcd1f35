package jsky.catalog;

/*
 * Stand-in for the outside library class jsky.catalog.BasicQueryArgs, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * BasicQueryArgs.
 */
public class BasicQueryArgs implements QueryArgs {

	/**
	 * @param catalog the catalogue the arguments are for
	 */
	public BasicQueryArgs(Catalog catalog) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public void setParamValue(String name, String value) {
		throw new UnsupportedOperationException("gap");
	}
}
