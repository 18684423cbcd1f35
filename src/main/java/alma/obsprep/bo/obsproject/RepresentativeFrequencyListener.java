package alma.obsprep.bo.obsproject;

import alma.valuetypes.Frequency;

/**
 * RepresentativeFrequencyListener: is told when the representative frequency of a spectral setup
 * changes.
 */
public interface RepresentativeFrequencyListener {

	/** The representative frequency has changed; it is now the given one. */
	void representativeFrequencyChanged(Frequency representativeFrequency);
}
