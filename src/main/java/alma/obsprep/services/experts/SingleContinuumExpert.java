package alma.obsprep.services.experts;

import alma.obsprep.bo.annotations.ObservingFrequency.FrequencyType;
import alma.obsprep.bo.enumerations.CorrPolarization;
import alma.obsprep.bo.enumerations.ReceiverType;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.util.FrequencyRange;
import alma.obsprep.util.Range;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

/**
 * SingleContinuumExpert: places the four basebands of a single continuum setup around its
 * continuum frequency, which is the first LO. With a two-sideband receiver two adjacent 2 GHz
 * basebands lie in each sideband, centred on the middle of the receiver's IF range (e.g. LO 97.5
 * GHz in band 3, IF 4-8 GHz: 90.5, 92.5, 102.5 and 104.5 GHz); with a single sideband receiver
 * the four lie side by side above the LO, from the bottom of the IF range.
 */
public class SingleContinuumExpert {

	/**
	 * Width of each baseband in GHz. The layouts below assume four adjacent or paired bands of
	 * exactly this width.
	 */
	private static final double BASEBAND_GHZ = 2.0;

	/** The baseband centres in the sky frame, in GHz. */
	private final double[] skyCentres = new double[4];

	private final Velocity velocity;

	/**
	 * @param frequency the continuum frequency (sky frequency)
	 */
	public SingleContinuumExpert(Frequency frequency) {
		this(frequency, Velocity.createVelocity(), FrequencyType.SKY_FREQUENCY);
	}

	/**
	 * @param frequency the continuum frequency
	 * @param velocity the source velocity between rest and sky frequency
	 * @param frequencyType whether frequency is a sky or a rest frequency
	 */
	public SingleContinuumExpert(Frequency frequency, Velocity velocity, FrequencyType frequencyType) {
		this(frequency, velocity, frequencyType, CorrPolarization.DOUBLE);
	}

	/**
	 * @param frequency the continuum frequency
	 * @param velocity the source velocity between rest and sky frequency
	 * @param frequencyType whether frequency is a sky or a rest frequency
	 * @param polarization the polarization products, which decide the correlator mode (TDM for
	 *            every polarization, see {@link CorrelatorExpert#getContinuumMode})
	 * @throws IllegalArgumentException if no receiver band can observe the basebands
	 */
	public SingleContinuumExpert(Frequency frequency, Velocity velocity, FrequencyType frequencyType,
			CorrPolarization polarization) {
		// A null velocity is replaced here, so the reverse shifts in the getters never see null.
		this.velocity = velocity == null ? Velocity.createVelocity() : velocity;
		// The basebands are placed in the sky frame, so a rest frequency is Doppler-shifted to the
		// sky frequency first and then used as the LO.
		double lo = (frequencyType == FrequencyType.REST_FREQUENCY ? this.velocity.dopplerShift(frequency) : frequency).getContentInGHz();
		ReceiverBand band = ReceiverBand.getReceiverBand(lo);
		for (int i = 0; i < 4; i++) {
			if (band.getReceiverType() == ReceiverType.SSB) {
				// With a single sideband receiver the basebands lie side by side above the LO. For
				// example, with IF minimum 4 GHz the centres are LO+5, LO+7, LO+9 and LO+11 GHz.
				skyCentres[i] = lo + band.getIFMin() + BASEBAND_GHZ * (i + 0.5);
			} else {
				double ifCentre = (band.getIFMin() + band.getIFMax()) / 2.0;
				// Basebands 0 and 1 go in the lower sideband and 2 and 3 in the upper. The even
				// index lies 1 GHz below the IF centre and the odd index 1 GHz above it, mirrored
				// about the LO.
				skyCentres[i] = lo + (i < 2 ? -1 : 1) * ifCentre + (i % 2 == 0 ? -1 : 1) * BASEBAND_GHZ / 2.0;
			}
		}
		// This span runs from the lower edge of baseband 0 to the upper edge of baseband 3. That
		// relies on both layouts keeping the centres in ascending order.
		FrequencyRange all = new FrequencyRange(Frequency.createFrequencyGHZ(skyCentres[0] - BASEBAND_GHZ / 2),
				Frequency.createFrequencyGHZ(skyCentres[3] + BASEBAND_GHZ / 2));
		// The whole span is checked at once, not each baseband alone.
		if (ReceiverExpert.getInstance().getSuitableReceiverSet(all).isEmpty()) {
			throw new IllegalArgumentException("No receiver band can observe single continuum basebands around " + lo + " GHz");
		}
	}

	/**
	 * The centre frequencies of the basebands, rest frequencies if onRestFrequency, else sky.
	 */
	public Frequency[] singleContinuumBasebandCenters(boolean onRestFrequency) {
		Frequency[] result = new Frequency[skyCentres.length];
		for (int i = 0; i < result.length; i++) {
			Frequency sky = Frequency.createFrequencyGHZ(skyCentres[i]);
			// Only sky centres are stored; rest centres are derived from them on every call.
			result[i] = onRestFrequency ? velocity.reverseShift(sky) : sky;
		}
		return result;
	}

	/**
	 * The frequency ranges of the basebands, rest frequencies if onRestFrequency, else sky.
	 */
	public Range[] singleContinuumBasebands(boolean onRestFrequency) {
		Frequency[] centres = singleContinuumBasebandCenters(onRestFrequency);
		Range[] result = new Range[centres.length];
		for (int i = 0; i < centres.length; i++) {
			// In the rest frame the half width is shifted like the centres, so a rest range is the
			// shifted width rather than exactly 2 GHz.
			Frequency half = Frequency.createFrequencyGHZ(BASEBAND_GHZ / 2);
			if (onRestFrequency) {
				half = velocity.reverseShift(half);
			}
			result[i] = new FrequencyRange(centres[i].minus(half), centres[i].plus(half));
		}
		return result;
	}
}
