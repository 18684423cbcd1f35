package alma.obsprep.bo.obsproject;

/**
 * Thrown when no tunings can be found for a spectral scan, or no setup for one of its tunings.
 */
public class UnableToFindSolutionException extends Exception {

	/**
	 * Exceptions are serializable; a fixed id keeps the serialized form stable between builds.
	 */
	private static final long serialVersionUID = 1L;

	public UnableToFindSolutionException(String message) {
		super(message);
	}
}
