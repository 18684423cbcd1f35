package alma.obsprep.services.generator.refactored.targetcreator;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;

/**
 * TargetCreatorHelper: chooses the ITargetCreatorHelper for an array and a target.
 */
public class TargetCreatorHelper {

	public static ITargetCreatorHelper getHelper(RequestedArray requestedArray, TargetWithIntent targetParameters,
			SpectralSetupParameters ssp, int observingGroupId, SBGenerationContext context) {
		throw new UnsupportedOperationException("gap");
	}
}
