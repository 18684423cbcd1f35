package alma.obsprep.ot.persistence;

/**
 * PersistenceException.
 */
public class PersistenceException extends Exception {

	private static final long serialVersionUID = 1L;
}
