package alma.obsprep.services.generator.refactored.sbbuilder;

import alma.obsprep.services.experts.Configuration;

/**
 * TwelveMetreCompactSBGenerator: generates the scheduling block of the 12-m array in the
 * compact (TM2) configuration of a science goal.
 */
public class TwelveMetreCompactSBGenerator extends TwelveMetreSBGenerator {

	/**
	 * @param configuration the most extended TM2 configuration to be scheduled
	 */
	public TwelveMetreCompactSBGenerator(Configuration configuration) {
		// The configuration and block type are fixed at construction for every block this
		// generator makes.
		sbContext.setConfiguration(configuration);
		sbContext.setSBType(SchedBlockType.TWELVEMCOMPACTCONFIGURATION);
	}

	@Override
	protected AngularResolutionLimitsExpertInterface getSBAngularResolutionLimitsExpert() {
		// The angular resolution limits must match the block type set in the constructor.
		return AngularResolutionLimitsExpertFactory.getARLimitsExpert(SchedBlockType.TWELVEMCOMPACTCONFIGURATION);
	}
}
