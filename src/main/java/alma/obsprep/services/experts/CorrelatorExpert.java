package alma.obsprep.services.experts;

import alma.obsprep.bo.enumerations.CorrPolarization;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.schedblock.CorrConfigMode;

/**
 * CorrelatorExpert: the correlator modes offered by one correlator.
 */
public class CorrelatorExpert {

	/**
	 * The expert of the given correlator.
	 */
	public static CorrelatorExpert getInstance(CorrelatorType type) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The expert of the baseline correlator.
	 */
	public static CorrelatorExpert getBLInstance() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The mode for continuum windows with the given polarization products.
	 */
	public CorrConfigMode getContinuumMode(CorrPolarization polarization) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The spectral line mode with 90-degree Walsh switching (sideband separation).
	 */
	public CorrConfigMode getSpectralLineWalshSwitchMode(CorrPolarization polarization) {
		throw new UnsupportedOperationException("gap");
	}
}
