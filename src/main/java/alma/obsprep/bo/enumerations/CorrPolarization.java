package alma.obsprep.bo.enumerations;

/**
 * The polarization products a correlator setup produces.
 */
public enum CorrPolarization {
	SINGLE_X(1),
	DOUBLE(2),
	FULL(4);

	private final int productsCount;

	private CorrPolarization(int productsCount) {
		this.productsCount = productsCount;
	}

	/**
	 * The number of correlation products: 1 for a single polarization, 2 for dual, 4 for full.
	 */
	public int getProductsCount() {
		return productsCount;
	}

	/**
	 * Returns the polarization for the value stored in a spectral setup (its polarisation string):
	 * "SINGLE_X" and "SINGLE_Y" (one product either way) give SINGLE_X, "DOUBLE" and "FULL" their
	 * constants.
	 *
	 * @throws IllegalArgumentException for any other value
	 */
	public static CorrPolarization getCorrPolarization(String polarisation) {
		// A null value is turned into "null" first, so it also ends in IllegalArgumentException;
		// matching is case-sensitive.
		return "SINGLE_Y".equals(polarisation) ? SINGLE_X : valueOf(String.valueOf(polarisation));
	}
}
