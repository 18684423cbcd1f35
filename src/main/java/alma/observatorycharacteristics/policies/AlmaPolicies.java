package alma.observatorycharacteristics.policies;

import alma.observatorycharacteristics.configuration.ArrayConfigurationType;
import alma.observatorycharacteristics.configuration.DataRateLimitType;
import alma.observatorycharacteristics.configuration.OTConfiguration;
import alma.observatorycharacteristics.configuration.OTConfiguration.TelescopePolicies.DataRateConstraints.DataRateConstraint;
import alma.observatorycharacteristics.configuration.OTTime;
import alma.observatorycharacteristics.configuration.OTXMLConfigurationReader;
import alma.observatorycharacteristics.configuration.ProposalType;
import alma.valuetypes.Time;

import java.util.ArrayList;
import java.util.List;

/**
 * AlmaPolicies: the rules of the current cycle (cycle number, proposal types, time limits,
 * ratios of total to on-source time, pointing and data rate limits), read from the
 * configuration XML.
 */
public class AlmaPolicies {

	/**
	 * Held until refreshPolicies() clears it; only the synchronized static methods read or write
	 * it.
	 */
	private static AlmaPolicies instance;

	private final OTConfiguration.TelescopePolicies policies;

	private AlmaPolicies(OTConfiguration.TelescopePolicies policies) {
		this.policies = policies;
	}

	/** @return the policies of the configured cycle, read on first use. */
	public static synchronized AlmaPolicies getInstance() {
		// If the read throws, instance stays null, so the next call tries to read again.
		if (instance == null) {
			instance = new AlmaPolicies(OTXMLConfigurationReader.read().getOTConfiguration().getTelescopePolicies());
		}
		return instance;
	}

	/** Drops the policies read so far; the next getInstance() reads them again. */
	public static synchronized void refreshPolicies() {
		// AlmaPolicies objects already handed out keep the old policies; only later getInstance()
		// calls see a new read.
		instance = null;
	}

	/** @return the cycle of the regular call, e.g. "2018.1". */
	public String getCycleNumber() {
		return policies.getCycleNumber();
	}

	/** @return the cycle of Director's Discretionary Time proposals. */
	public String getDDTCycleNumber() {
		return policies.getDDTCycleNumber();
	}

	public boolean isSupplementalCallEnabled() {
		return policies.isSupplementalCallEnabled();
	}

	/** @return the cycle of the supplemental call, e.g. "2018.2". */
	public String getSupplementalCallCycleNumber() {
		return policies.getSupplementalCallCycleNumber();
	}

	/**
	 * @return the description of the standard or observatory proposal type with the given code,
	 *         e.g. "Regular" for "S".
	 * @throws IllegalArgumentException if the configuration has no type with that code
	 */
	public String getProposalTypeForCode(String code) {
		// Standard types are added before observatory types, so for a code in both lists the
		// standard description is returned.
		List<ProposalType> types = new ArrayList<ProposalType>();
		// Either list may be absent from the configuration; a missing one is skipped.
		if (policies.getStandardProposalTypes() != null) {
			types.addAll(policies.getStandardProposalTypes().getProposalType());
		}
		if (policies.getObservatoryProposalTypes() != null) {
			types.addAll(policies.getObservatoryProposalTypes().getProposalType());
		}
		for (ProposalType type : types) {
			// A null code matches no type and ends in the IllegalArgumentException below.
			if (type.getCode().equals(code)) {
				return type.getDescription();
			}
		}
		throw new IllegalArgumentException("No proposal type has the code " + code);
	}

	/** @return the longest time a standard proposal may ask for. */
	public Time getMaxStandardProposalTime() {
		return time(policies.getMaxTimeOfStandardProject(), "MaxTimeOfStandardProject");
	}

	/** @return the integration time on a solar source. */
	public Time getItosForSolarSource() {
		return time(policies.getIntegrationTimeForSolarSource(), "IntegrationTimeForSolarSource");
	}

	/** @return the longest time on source of a total power scheduling block. */
	public Time getTpMaxTOSPerSB() {
		return time(policies.getTPMaxTOSPerSB(), "TPMaxTOSPerSB");
	}

	/** @return the nominal length of a scheduling block. */
	public Time getNominalSbLength() {
		return time(policies.getNominalSBLength(), "NominalSBLength");
	}

	/** @return the nominal length of a total power scheduling block. */
	public Time getTPNominalSbLength() {
		return time(policies.getTPNominalSBLength(), "TPNominalSBLength");
	}

	/** @return the nominal ratio of total time to time on the science target. */
	public double getNominalTotalToScienceRatio() {
		return policies.getNominalTotalToScienceRatio();
	}

	/** @return the nominal ratio of total time to science time with Walsh switching. */
	public double getNominalTotalToWalshScienceRatio() {
		return policies.getNominalTotalToScienceRatioForWalsh();
	}

	/** @return the nominal ratio of total time to science time with several tunings. */
	public double getNominalTotalToScienceMultipleTuningsRatio() {
		return policies.getNominalTotalToScienceRatioForMultipleTunings();
	}

	/** @return the nominal ratio of total time to science time on the 7-m array. */
	public double getNominalTotalToScienceACA7MRatio() {
		return policies.getNominalTotalToScienceRatioForACA7M();
	}

	/** @return the nominal ratio of total time to science time with full polarisation. */
	public double getNominalTotalToSciencePolarizationRatio() {
		return policies.getNominalTotalToScienceRatioForFullPolarization();
	}

	/** @return the largest number of pointings of a mosaic. */
	public int getMaxNumberPointings() {
		return policies.getMaxNoOfPointings().intValue();
	}

	/** @return the number of pointings of a mosaic above which the user is warned. */
	public int getWarningNumberPointings() {
		return policies.getWarningNoOfPointings().intValue();
	}

	/**
	 * @return the data rate, in MB/s, above which the user is warned: the warning limit of the
	 *         12-m array.
	 * @throws IllegalStateException if the configuration sets no such limit
	 */
	public double getWarningDataRateMBPS() {
		if (policies.getDataRateConstraints() != null) {
			// The first constraint that is both a warning limit and for the 12-m array wins; all
			// others are ignored.
			for (DataRateConstraint c : policies.getDataRateConstraints().getDataRateConstraint()) {
				if (c.getLimit() == DataRateLimitType.WARNING && c.getArray() == ArrayConfigurationType.TWELVE_M) {
					return c.getDataRateMBPS();
				}
			}
		}
		throw new IllegalStateException("The configuration sets no warning data rate for the 12-m array");
	}

	/**
	 * Turns an absent element into an IllegalStateException that names it, e.g. "The configuration
	 * has no NominalSBLength".
	 */
	private static Time time(OTTime time, String element) {
		if (time == null) {
			throw new IllegalStateException("The configuration has no " + element);
		}
		return Time.createTime(time.getValue(), time.getUnit());
	}
}
