/*
 * Checked exception without a message or cause; its type alone reports the error.
 */
package alma.obsprep.defaulters;

public class CircularDependencyException extends Exception {

	private static final long serialVersionUID = 1L;
}
