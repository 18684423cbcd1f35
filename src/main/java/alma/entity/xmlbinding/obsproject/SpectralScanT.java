/*
 * Describes a spectral window as a frequency range, holding a start and an end FrequencyT as
 * given, with no check that the start lies below the end.
 */
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.FrequencyT;

/**
 * SpectralScanT: Castor bean of a spectral scan.
 */
public class SpectralScanT extends AbstractScienceSpectralWindowT {

	private static final long serialVersionUID = 1L;

	private FrequencyT startFrequency;
	private FrequencyT endFrequency;

	public FrequencyT getStartFrequency() { return startFrequency; }

	public void setStartFrequency(FrequencyT startFrequency) { this.startFrequency = startFrequency; }

	public FrequencyT getEndFrequency() { return endFrequency; }

	public void setEndFrequency(FrequencyT endFrequency) { this.endFrequency = endFrequency; }
}
