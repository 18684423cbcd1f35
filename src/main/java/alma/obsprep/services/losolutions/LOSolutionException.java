package alma.obsprep.services.losolutions;

/**
 * LOSolutionException: the LO solutions tool found no tuning for the requested basebands.
 */
public class LOSolutionException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Checked, so callers must handle a basebands set with no tuning.
	 */
	public LOSolutionException(String message) {
		super(message);
	}
}
