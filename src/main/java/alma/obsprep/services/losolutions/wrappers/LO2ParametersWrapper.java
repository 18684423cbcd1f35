package alma.obsprep.services.losolutions.wrappers;

import alma.valuetypes.Frequency;

/**
 * LO2ParametersWrapper: the computed tuning of one LO2; a sky frequency of 0 GHz means that the
 * baseband does not observe that sideband.
 */
public class LO2ParametersWrapper {

	/**
	 * All four fields are null until set, and the table model reads every one of them.
	 */
	private Frequency iFFrequency;

	private Frequency lO2Frequency;

	/**
	 * 0 GHz marks a sideband the baseband does not observe, and the table shows it as empty.
	 */
	private Frequency lSBSkyFrequency;

	private Frequency uSBSkyFrequency;

	public Frequency getIFFrequency() {
		return iFFrequency;
	}

	public void setIFFrequency(Frequency iFFrequency) {
		this.iFFrequency = iFFrequency;
	}

	public Frequency getLO2Frequency() {
		return lO2Frequency;
	}

	public void setLO2Frequency(Frequency lO2Frequency) {
		this.lO2Frequency = lO2Frequency;
	}

	public Frequency getLSBSkyFrequency() {
		return lSBSkyFrequency;
	}

	public void setLSBSkyFrequency(Frequency lSBSkyFrequency) {
		this.lSBSkyFrequency = lSBSkyFrequency;
	}

	public Frequency getUSBSkyFrequency() {
		return uSBSkyFrequency;
	}

	public void setUSBSkyFrequency(Frequency uSBSkyFrequency) {
		this.uSBSkyFrequency = uSBSkyFrequency;
	}
}
