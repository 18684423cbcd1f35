package alma.obsprep.ot.valdef.obsproject;

/**
 * LoopingTimeConstraintsException.
 */
public class LoopingTimeConstraintsException extends Exception {

	private static final long serialVersionUID = 1L;
}
