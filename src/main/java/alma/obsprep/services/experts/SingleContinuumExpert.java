package alma.obsprep.services.experts;

import alma.obsprep.bo.annotations.ObservingFrequency.FrequencyType;
import alma.obsprep.bo.enumerations.CorrPolarization;
import alma.obsprep.util.Range;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

/**
 * SingleContinuumExpert: places the four basebands of a single continuum setup around its
 * continuum frequency.
 */
public class SingleContinuumExpert {

	/**
	 * @param frequency the continuum frequency (sky frequency)
	 */
	public SingleContinuumExpert(Frequency frequency) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @param frequency the continuum frequency
	 * @param velocity the source velocity between rest and sky frequency
	 * @param frequencyType whether frequency is a sky or a rest frequency
	 */
	public SingleContinuumExpert(Frequency frequency, Velocity velocity, FrequencyType frequencyType) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @param frequency the continuum frequency
	 * @param velocity the source velocity between rest and sky frequency
	 * @param frequencyType whether frequency is a sky or a rest frequency
	 * @param polarization the polarization products, which decide the correlator mode
	 */
	public SingleContinuumExpert(Frequency frequency, Velocity velocity, FrequencyType frequencyType,
			CorrPolarization polarization) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The centre frequencies of the basebands, rest frequencies if onRestFrequency, else sky.
	 */
	public Frequency[] singleContinuumBasebandCenters(boolean onRestFrequency) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The frequency ranges of the basebands, rest frequencies if onRestFrequency, else sky.
	 */
	public Range[] singleContinuumBasebands(boolean onRestFrequency) {
		throw new UnsupportedOperationException("gap");
	}
}
