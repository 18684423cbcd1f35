package alma.obsprep.services.experts.spectralline;

import alma.valuetypes.Frequency;

/**
 * SimpleSpectralLine: a line of the line catalogue or of a search of the line catalogue service.
 */
public class SimpleSpectralLine implements SpectralLine {

	/**
	 * Null when the line has no catalogue id. SpectralLineCatalogue.key then tells lines apart by
	 * frequency and description.
	 */
	private final Integer lineId;

	/**
	 * NaN when SlapParser could not read the wavelength.
	 */
	private final double frequencyInGHz;

	/**
	 * Unlike id and frequency, this can change. For a line without an id, changing it changes its
	 * catalogue key.
	 */
	private String description;

	private boolean lineOutsideOfSPWRange;

	/**
	 * @param lineId the catalogue id, null if none
	 * @param frequencyInGHz the rest frequency
	 * @param description species and transition, e.g. "CO v=0 J=1-0"
	 */
	public SimpleSpectralLine(Integer lineId, double frequencyInGHz, String description) {
		this.lineId = lineId;
		this.frequencyInGHz = frequencyInGHz;
		this.description = description;
	}

	@Override
	public Integer getLineId() {
		return lineId;
	}

	@Override
	public Frequency getFrequency() {
		// A new Frequency is made on every call from the stored GHz value.
		return Frequency.createFrequencyGHZ(frequencyInGHz);
	}

	@Override
	public double getFrequencyInGHz() {
		return frequencyInGHz;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public boolean isLineOutsideOfSPWRange() {
		return lineOutsideOfSPWRange;
	}

	@Override
	public void setLineOutsideOfSPWRange(boolean lineOutsideOfSPWRange) {
		this.lineOutsideOfSPWRange = lineOutsideOfSPWRange;
	}

	/** @return e.g. "CO v=0 J=1-0 at 115.2712018 GHz (id 1)" */
	@Override
	public String toString() {
		return description + " at " + frequencyInGHz + " GHz" + (lineId == null ? "" : " (id " + lineId + ")");
	}
}
