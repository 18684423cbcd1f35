package alma.observatorycharacteristics.policies;

import alma.valuetypes.Time;

/**
 * AlmaPolicies: the rules of the current cycle (cycle number, proposal types, time limits,
 * ratios of total to on-source time, pointing and data rate limits), read from the
 * configuration XML.
 */
public class AlmaPolicies {

	/** @return the policies of the configured cycle, read on first use. */
	public static AlmaPolicies getInstance() {
		throw new UnsupportedOperationException("gap");
	}

	/** Drops the policies read so far; the next getInstance() reads them again. */
	public static void refreshPolicies() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the cycle of the regular call, e.g. "2024.1". */
	public String getCycleNumber() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isSupplementalCallEnabled() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the cycle of the supplemental call. */
	public String getSupplementalCallCycleNumber() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the description of the proposal type with the given code, e.g. "S". */
	public String getProposalTypeForCode(String code) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the longest time a standard proposal may ask for. */
	public Time getMaxStandardProposalTime() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the integration time on a solar source. */
	public Time getItosForSolarSource() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the longest time on source of a total power scheduling block. */
	public Time getTpMaxTOSPerSB() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the nominal length of a scheduling block. */
	public Time getNominalSbLength() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the nominal length of a total power scheduling block. */
	public Time getTPNominalSbLength() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the nominal ratio of total time to time on the science target. */
	public double getNominalTotalToScienceRatio() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the nominal ratio of total time to science time with Walsh switching. */
	public double getNominalTotalToWalshScienceRatio() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the nominal ratio of total time to science time with several tunings. */
	public double getNominalTotalToScienceMultipleTuningsRatio() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the nominal ratio of total time to science time on the 7-m array. */
	public double getNominalTotalToScienceACA7MRatio() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the nominal ratio of total time to science time with full polarisation. */
	public double getNominalTotalToSciencePolarizationRatio() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the largest number of pointings of a mosaic. */
	public int getMaxNumberPointings() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the number of pointings of a mosaic above which the user is warned. */
	public int getWarningNumberPointings() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the data rate, in MB/s, above which the user is warned. */
	public double getWarningDataRateMBPS() {
		throw new UnsupportedOperationException("gap");
	}
}
