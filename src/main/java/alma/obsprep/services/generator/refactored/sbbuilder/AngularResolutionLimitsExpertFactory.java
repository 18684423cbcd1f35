package alma.obsprep.services.generator.refactored.sbbuilder;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.Range;
import alma.obsprep.ot.models.sciencegoals.AngularResolutionMode;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.ConfigurationSet;
import alma.obsprep.services.experts.InvalidConfigurationParametersException;
import alma.obsprep.services.experts.ScienceGoalConfigurations;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.refactored.RequestedArray;

/**
 * AngularResolutionLimitsExpertFactory: the angular resolution limits expert of each kind of
 * scheduling block. The baseline range of a 12-m extended (TM1) block is 0.8 to 1.2 times the
 * desired resolution in Single mode, the desired and acceptable resolutions in Range mode, and
 * in Any mode 0.8 times the resolution of the most extended to 1.2 times that of the most compact
 * configuration to be scheduled; that of a compact (TM2) block spans its configurations likewise.
 */
public class AngularResolutionLimitsExpertFactory {

	/**
	 * Resolutions in arcsec, so a smaller value is finer. Example: a desired 0.5 arcsec gives a
	 * range of 0.4 to 0.6 arcsec.
	 */
	private static final double FINER = 0.8;

	private static final double COARSER = 1.2;

	/** The limits of 12-m extended configuration blocks. */
	private static class ExtendedLimitsExpert extends TwelveMetreArrayARLimitsExpert {
		@Override
		public Range calcResolutionRange(ScienceGoal scienceGoal)
				throws InvalidObsProgramParametersException, ObsProposal.VLBIProposalDetectedException {
			// VLBI goals are refused before any range is computed.
			rejectVLBI(scienceGoal);
			PerformanceParameters pp = scienceGoal.getPerformanceParameters();
			AngularResolutionMode mode = pp.getAngularResolutionMode();
			double desired = pp.getDesiredAngularResolution().getArcsec();
			if (mode == AngularResolutionMode.Single) {
				return new Range(FINER * desired, COARSER * desired);
			}
			if (mode == AngularResolutionMode.Range) {
				double acceptable = pp.getAcceptableAngularResolution().getArcsec();
				// Ordered by min and max, so the range is valid whichever of desired and
				// acceptable is larger.
				return new Range(Math.min(desired, acceptable), Math.max(desired, acceptable));
			}
			// Every other mode, Any included, spans the scheduled TM1 configurations.
			return span(scienceGoal, true);
		}
	}

	/** The limits of 12-m compact configuration blocks. */
	private static class CompactLimitsExpert extends TwelveMetreArrayARLimitsExpert {
		@Override
		public Range calcResolutionRange(ScienceGoal scienceGoal)
				throws InvalidObsProgramParametersException, ObsProposal.VLBIProposalDetectedException {
			rejectVLBI(scienceGoal);
			return span(scienceGoal, false);
		}
	}

	private static void rejectVLBI(ScienceGoal scienceGoal) throws ObsProposal.VLBIProposalDetectedException {
		try {
			if (scienceGoal.getObsProposal().isVLBI()) {
				throw new ObsProposal.VLBIProposalDetectedException();
			}
		} catch (UnknownEntityException e) {
			// a goal outside a proposal is not a VLBI goal
		}
	}

	/** From FINER times the resolution of the most extended to COARSER times that of the most compact scheduled configuration. */
	private static Range span(ScienceGoal scienceGoal, boolean extended) throws InvalidObsProgramParametersException {
		ScienceGoalConfigurations<ConfigurationSet> sets = Configuration.getConfigurationsToBeScheduled(scienceGoal);
		// All achievable resolutions are computed at the goal's representative sky frequency.
		double f = scienceGoal.getRepresentativeFrequencyInSky().getContentInGHz();
		try {
			// The most extended configuration gives the finest resolution, so it sets the lower
			// limit; the most compact sets the upper limit.
			Configuration finest = extended ? sets.getMostExtendedTM1Configuration() : sets.getMostExtendedTM2Configuration();
			Configuration coarsest = extended ? sets.getMostCompactTM1Configuration() : sets.getMostCompactTM2Configuration();
			return new Range(FINER * finest.getAchievableResolution(f, scienceGoal, RequestedArray.TWELVE_M),
					COARSER * coarsest.getAchievableResolution(f, scienceGoal, RequestedArray.TWELVE_M));
		} catch (Configuration.UnableToDetermineConfigurationException | InvalidConfigurationParametersException e) {
			// Configuration lookup failures are reported against the goal by name.
			throw new InvalidObsProgramParametersException("Unable to determine the configurations of "
					+ scienceGoal.getNameOrDefault() + ": " + e.getMessage());
		}
	}

	public static AngularResolutionLimitsExpertInterface getARLimitsExpert(SBGeneratorTemplate.SchedBlockType sbType) {
		switch (sbType) {
		case TWELVEMEXTENDEDCONFIGURATION:
			return new ExtendedLimitsExpert();
		case TWELVEMCOMPACTCONFIGURATION:
			return new CompactLimitsExpert();
		default:
			// 7-m and total power blocks have no expert here; the 7-m range is set when the block
			// is assembled.
			throw new IllegalArgumentException("Angular resolution limits are only set for 12-m scheduling blocks, not for " + sbType);
		}
	}
}
