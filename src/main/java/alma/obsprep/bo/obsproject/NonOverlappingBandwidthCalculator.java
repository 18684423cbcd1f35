package alma.obsprep.bo.obsproject;

import alma.valuetypes.Frequency;

/**
 * NonOverlappingBandwidthCalculator: works out the bandwidth covered by the windows of a spectral
 * setup, counting overlapping parts once.
 */
public class NonOverlappingBandwidthCalculator {

	/**
	 * @return a calculator for the given setup, observed towards the given target
	 */
	public static NonOverlappingBandwidthCalculator getCalculator(SpectralSetupParameters ssp,
			TargetParameters target) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the non-overlapping bandwidth per polarisation product
	 */
	public Frequency calculatePerPoln() {
		throw new UnsupportedOperationException("gap");
	}
}
