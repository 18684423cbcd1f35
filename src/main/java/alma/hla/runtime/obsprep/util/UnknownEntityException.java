package alma.hla.runtime.obsprep.util;

/**
 * UnknownEntityException.
 */
public class UnknownEntityException extends Exception {

	private static final long serialVersionUID = 1L;
}
