package alma.obsprep.services.generator.refactored.sbbuilder;

/**
 * AngularResolutionLimitsExpertFactory: the angular resolution limits expert of each kind of
 * scheduling block.
 */
public class AngularResolutionLimitsExpertFactory {

	public static AngularResolutionLimitsExpertInterface getARLimitsExpert(SBGeneratorTemplate.SchedBlockType sbType) {
		throw new UnsupportedOperationException("gap");
	}
}
