package alma.hla.runtime.obsprep.util;

/**
 * Thrown when an entity that is looked up, such as the proposal a project refers to, is not there.
 */
public class UnknownEntityException extends Exception {

	/**
	 * Checked, so callers that look up an entity must handle its absence.
	 */
	private static final long serialVersionUID = 1L;
}
