package alma.obsprep.ot.valdef.obsproject;

/**
 * Thrown when the visits of time constraints, each following a previous one, form a loop.
 */
public class LoopingTimeConstraintsException extends Exception {

	/**
	 * This is the serialized form version of the exception; it has no fields of its own.
	 */
	private static final long serialVersionUID = 1L;
}
