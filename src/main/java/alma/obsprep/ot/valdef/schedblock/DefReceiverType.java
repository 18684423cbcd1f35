package alma.obsprep.ot.valdef.schedblock;

import alma.obsprep.bo.schedblock.FrequencySetup;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.defaulters.CircularDependencyException;
import alma.valuetypes.Frequency;

/**
 * DefReceiverType: the defaulter of the receiver of a spectral spec. The receiver (and so its
 * sideband type) is the receiver band that holds the rest frequency of the frequency setup; a setup
 * without a usable rest frequency keeps its band, or gets band 3 when it has none.
 */
public class DefReceiverType {

	/**
	 * Gives the spectral spec the receiver type its settings call for.
	 * @param spectralSpec the spectral spec to default
	 * @param trigger what caused the defaulting, or null
	 */
	public DefReceiverType(SpectralSpec spectralSpec, Object trigger) throws CircularDependencyException {
		FrequencySetup setup = spectralSpec.getFrequencySetup();
		Frequency rest = setup.getRestFrequency();
		String band = setup.getReceiverBand();
		// Only a positive rest frequency chooses the band; a null or non-positive one keeps the
		// current band.
		if (rest != null && rest.getContent() > 0) {
			try {
				// Band number n is taken from position n - 1 of the known list; for example, band
				// 3 comes from index 2.
				band = FrequencySetup.getKnownReceiverBandList()[ReceiverBand.getReceiverBand(rest).getNumber() - 1];
			} catch (IllegalArgumentException e) {
				// no receiver band holds the rest frequency: the band stays as it is
			}
		}
		// The band is always set, even when it is unchanged, with band 3 as the fallback for null.
		setup.setReceiverBand(band == null ? FrequencySetup.RECEIVERBAND_ALMA_RB_03 : band);
	}
}
