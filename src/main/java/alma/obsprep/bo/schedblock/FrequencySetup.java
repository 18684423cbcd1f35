package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.FrequencySetupT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Frequency;

/**
 * The frequency setup of a spectral spec: receiver band, rest frequency and basebands.
 */
public class FrequencySetup extends BusinessObject {

	/** Name of receiver band 3. */
	public static final String RECEIVERBAND_ALMA_RB_03 = "ALMA_RB_03";

	public FrequencySetup(FrequencySetupT castorObject) {
		super(castorObject);
	}

	public static FrequencySetup createFrequencySetup() {
		throw new UnsupportedOperationException("gap");
	}

	/** The names of the receiver bands a frequency setup can use. */
	public static String[] getKnownReceiverBandList() {
		throw new UnsupportedOperationException("gap");
	}

	public void setReceiverBand(String receiverBand) {
		throw new UnsupportedOperationException("gap");
	}

	public void setRestFrequency(Frequency restFrequency) {
		throw new UnsupportedOperationException("gap");
	}

	public void setTransitionName(String transitionName) {
		throw new UnsupportedOperationException("gap");
	}
}
