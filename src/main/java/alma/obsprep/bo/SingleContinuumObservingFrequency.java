package alma.obsprep.bo;

import alma.obsprep.bo.annotations.ObservingFrequency;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.valuetypes.Frequency;

/**
 * SingleContinuumObservingFrequency: the observing frequency of a single continuum spectral
 * setup, given in the sky or the rest frame (the frame of its spectral windows). Setting it
 * places the setup's continuum windows anew; the rest frame is shifted by the source velocity.
 */
public class SingleContinuumObservingFrequency implements ObservingFrequency {

	/**
	 * All state lives in the spectral setup; this object only reads and writes it.
	 */
	private final SpectralSetupParameters spectralSetup;

	public SingleContinuumObservingFrequency(SpectralSetupParameters spectralSetup) {
		this.spectralSetup = spectralSetup;
	}

	/**
	 * @return the spectral setup whose continuum frequency this is
	 */
	public SpectralSetupParameters getSpectralSetupParameters() {
		return spectralSetup;
	}

	@Override
	public FrequencyType getFrequencyType() {
		return spectralSetup.isSingleContinuumSkyFrequency() ? FrequencyType.SKY_FREQUENCY : FrequencyType.REST_FREQUENCY;
	}

	@Override
	public void setFrequencyType(FrequencyType type) {
		// Keeps the figure and places the continuum windows anew for the new frame;
		// getFrequencyType() reads the frame back from the setup.
		place(getFrequency(), type);
	}

	@Override
	public Frequency getFrequency() {
		return spectralSetup.getSingleContinuumFrequency();
	}

	@Override
	public void setFrequency(Frequency frequency) {
		place(frequency, getFrequencyType());
	}

	private void place(Frequency frequency, FrequencyType type) {
		// The setup keeps its own copy, and the windows are placed from that same copy.
		Frequency f = frequency.deepCopy();
		spectralSetup.setSingleContinuumFrequency(f);
		spectralSetup.updateSingleContinuumWindows(f, spectralSetup.getSourceVelocity(), type, spectralSetup.getCorrPolarization());
	}

	@Override
	public Frequency getRestFrequency() {
		Frequency f = getFrequency();
		// Uses the setup's current source velocity, so changing the velocity changes the
		// other-frame result.
		return getFrequencyType() == FrequencyType.REST_FREQUENCY ? f.deepCopy() : spectralSetup.getSourceVelocity().reverseShift(f);
	}

	@Override
	public Frequency getSkyFrequency() {
		Frequency f = getFrequency();
		return getFrequencyType() == FrequencyType.SKY_FREQUENCY ? f.deepCopy() : spectralSetup.getSourceVelocity().dopplerShift(f);
	}
}
