package alma.obsprep.bo.schedblock;

import alma.obsprep.bo.enumerations.CorrFilter;

/**
 * A correlator mode a spectral window can be set to.
 */
public class CorrConfigMode {

	public CorrFilter getFilter() {
		throw new UnsupportedOperationException("gap");
	}

	/** Tells whether the mode is allowed by the correlator. */
	public boolean isValid() {
		throw new UnsupportedOperationException("gap");
	}
}
