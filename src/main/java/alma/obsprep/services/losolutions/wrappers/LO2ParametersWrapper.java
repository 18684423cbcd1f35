package alma.obsprep.services.losolutions.wrappers;

import alma.valuetypes.Frequency;

/**
 * LO2ParametersWrapper: the computed tuning of one LO2.
 */
public class LO2ParametersWrapper {

	private Frequency iFFrequency;

	private Frequency lO2Frequency;

	private Frequency lSBSkyFrequency;

	private Frequency uSBSkyFrequency;

	public void setIFFrequency(Frequency iFFrequency) {
		this.iFFrequency = iFFrequency;
	}

	public void setLO2Frequency(Frequency lO2Frequency) {
		this.lO2Frequency = lO2Frequency;
	}

	public void setLSBSkyFrequency(Frequency lSBSkyFrequency) {
		this.lSBSkyFrequency = lSBSkyFrequency;
	}

	public void setUSBSkyFrequency(Frequency uSBSkyFrequency) {
		this.uSBSkyFrequency = uSBSkyFrequency;
	}
}
