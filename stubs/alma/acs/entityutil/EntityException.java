package alma.acs.entityutil;

/*
 * Stand-in for the outside library class alma.acs.entityutil.EntityException, which no registry serves:
 * only the members that the observing tool calls.
 */
public class EntityException extends Exception {

	private static final long serialVersionUID = 1L;
}
