package alma.obsprep.services.generator.refactored.targetcreator;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;

/**
 * FieldSourceCreator: creates the field source of a target (position, velocity and pointing
 * pattern for the array).
 */
public class FieldSourceCreator {

	public static FieldSource getFieldSource(TargetWithIntent targetParameters, RequestedArray requestedArray,
			SpectralSetupParameters ssp, SpectralSpec spectralSpec, SBGenerationContext context) {
		throw new UnsupportedOperationException("gap");
	}
}
