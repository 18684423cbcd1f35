package alma.obsprep.defaulters;

/**
 * CircularDependencyException.
 */
public class CircularDependencyException extends Exception {

	private static final long serialVersionUID = 1L;
}
