/*
 * A checked exception that adds nothing beyond a fixed serial version id.
 */
package alma.obsprep.ot.persistence;

public class PersistenceException extends Exception {

	private static final long serialVersionUID = 1L;
}
