package alma.obsprep.ot.valdef.schedblock;

import alma.valuetypes.Frequency;

/**
 * Holds how close a narrow spectral window may come to the edge of its baseband.
 */
public class SpectralSpecValidator {

	/**
	 * How close (30 MHz) a narrow spectral window may come to the edge of its baseband.
	 */
	public static final Frequency BASEBAND_EDGE_MARGIN = Frequency.createFrequencyGHZ(0.03);
}
