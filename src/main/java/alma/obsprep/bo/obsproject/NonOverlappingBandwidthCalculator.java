package alma.obsprep.bo.obsproject;

import alma.obsprep.util.FrequencyRange;
import alma.obsprep.util.VupRange;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import java.util.ArrayList;
import java.util.List;

/**
 * NonOverlappingBandwidthCalculator: works out the bandwidth covered by the windows of a spectral
 * setup, counting overlapping parts once.
 */
public class NonOverlappingBandwidthCalculator {

	private final SpectralSetupParameters ssp;

	private final Velocity velocity;

	private NonOverlappingBandwidthCalculator(SpectralSetupParameters ssp, Velocity velocity) {
		this.ssp = ssp;
		this.velocity = velocity;
	}

	/**
	 * @return a calculator for the given setup, observed towards the given target (the key target
	 *         of the setup when null)
	 */
	public static NonOverlappingBandwidthCalculator getCalculator(SpectralSetupParameters ssp,
			TargetParameters target) {
		// With no target, the setup's own source velocity is used. Otherwise the target's
		// barycentric velocity is used.
		return new NonOverlappingBandwidthCalculator(ssp, target == null ? ssp.getSourceVelocity() : target.getSourceVelocityInBary());
	}

	/**
	 * @return the non-overlapping bandwidth per polarisation product: the sum of the sky ranges
	 *         the windows cover with their effective bandwidths, overlaps counted once (for a
	 *         spectral scan, the effective bandwidth of the scan)
	 */
	public Frequency calculatePerPoln() {
		// A spectral scan ignores the individual windows and reports the scan's effective
		// bandwidth.
		if (ssp.isSpectralScan()) {
			return ssp.getSpectralScan().getEffectiveBandwidth();
		}
		List<FrequencyRange> ranges = new ArrayList<FrequencyRange>();
		for (ScienceSpectralWindow w : ssp.getScienceSpectralWindow()) {
			// Windows given in rest frequency are Doppler-shifted, so every range is in the sky
			// frame before ranges are merged.
			Frequency sky = w.getIsSkyFrequency() ? w.getCenterFrequency() : w.getCenterFrequencyRest().dopplerShifted(velocity);
			ranges.add(FrequencyRange.fastCentredOn(sky, w.getEffectiveBandwidth()));
		}
		double ghz = 0;
		// Overlapping ranges are merged before summing. For example, windows covering 100–102 GHz
		// and 101–103 GHz give 3 GHz, not 4. With no windows the sum is 0.
		for (VupRange<Frequency> range : VupRange.aggregate(ranges)) {
			ghz += range.range().getContentInGHz();
		}
		return Frequency.createFrequencyGHZ(ghz).convertToFriendlyUnit();
	}
}
