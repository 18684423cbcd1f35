package alma.obsprep.services.generator.refactored.sbbuilder;

import alma.obsprep.services.experts.Configuration;

/**
 * TwelveMetreExtendedSBGenerator: generates the scheduling block of the 12-m array in the
 * extended (TM1) configuration of a science goal.
 */
public class TwelveMetreExtendedSBGenerator extends TwelveMetreSBGenerator {

	/**
	 * @param configuration the most extended TM1 configuration to be scheduled
	 */
	public TwelveMetreExtendedSBGenerator(Configuration configuration) {
		// The configuration and block type are fixed at construction for every block this
		// generator makes.
		sbContext.setConfiguration(configuration);
		sbContext.setSBType(SchedBlockType.TWELVEMEXTENDEDCONFIGURATION);
	}

	@Override
	protected AngularResolutionLimitsExpertInterface getSBAngularResolutionLimitsExpert() {
		// The angular resolution limits must match the block type set in the constructor.
		return AngularResolutionLimitsExpertFactory.getARLimitsExpert(SchedBlockType.TWELVEMEXTENDEDCONFIGURATION);
	}
}
