package alma.obsprep.services.generator.refactored.sbbuilder;

import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.generator.refactored.RequestedArray;

/**
 * SevenMetreSBGenerator: generates the scheduling block of the 7-m array of the ACA for a science
 * goal.
 */
public class SevenMetreSBGenerator extends InterferometrySchedBlockGenerator {

	/**
	 * @param configuration the 7-m configuration
	 */
	public SevenMetreSBGenerator(Configuration configuration) {
		super(RequestedArray.SEVEN_M);
		// Set before any goal is handled; schema detection and the 7-m resolution limits read the
		// configuration from this context.
		sbContext.setConfiguration(configuration);
		sbContext.setSBType(SchedBlockType.ACA7M);
	}
}
