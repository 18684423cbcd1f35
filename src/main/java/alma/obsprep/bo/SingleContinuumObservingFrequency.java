package alma.obsprep.bo;

import alma.obsprep.bo.annotations.ObservingFrequency;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.valuetypes.Frequency;

/**
 * SingleContinuumObservingFrequency: the observing frequency of a single continuum spectral
 * setup.
 */
public class SingleContinuumObservingFrequency implements ObservingFrequency {

	/**
	 * @return the spectral setup whose continuum frequency this is
	 */
	public SpectralSetupParameters getSpectralSetupParameters() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Frequency getRestFrequency() {
		throw new UnsupportedOperationException("gap");
	}
}
