package alma.obsprep.bo.obsproject;

/**
 * UnableToFindSolutionException.
 */
public class UnableToFindSolutionException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnableToFindSolutionException(String message) {
		super(message);
	}
}
