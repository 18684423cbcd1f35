package jsky.catalog;

/*
 * Stand-in for the outside library interface jsky.catalog.QueryArgs, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * QueryArgs: the parameter values of one query; {@code toString()} gives them as the query part
 * of a URL.
 */
public interface QueryArgs {

	/**
	 * Sets the value of the query parameter with the given name.
	 */
	void setParamValue(String name, String value);
}
