package alma.obsprep.services.experts.spectralline;

import alma.valuetypes.Frequency;

/**
 * SpectralLine: a spectral line of the line catalogue (Splatalogue).
 */
public interface SpectralLine {

	/**
	 * The Splatalogue id of the line, null if it has none.
	 */
	Integer getLineId();

	/**
	 * The rest frequency of the line.
	 */
	Frequency getFrequency();

	/**
	 * The rest frequency of the line in GHz.
	 */
	double getFrequencyInGHz();

	/**
	 * Lines read from a line service may carry null here.
	 */
	String getDescription();

	/**
	 * For a line without an id this changes what SpectralLineCatalogue.key returns.
	 */
	void setDescription(String description);

	/**
	 * @return true if the line lies outside the spectral window it was preselected for
	 */
	boolean isLineOutsideOfSPWRange();

	/**
	 * Marks the line as lying outside the spectral window it was preselected for.
	 */
	void setLineOutsideOfSPWRange(boolean lineOutsideOfSPWRange);
}
