package alma.obsprep.services.generator.refactored.targetcreator;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.obsparams.ScienceGoalObservingParametersFactory;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.spectralspec.SpectralSpecFactory;

/**
 * TargetCreatorHelper: chooses the ITargetCreatorHelper for an array and a target. Every array
 * takes the spectral spec of the setup at the source velocity from the {@link SpectralSpecFactory}
 * (the correlator follows the array) and its observing parameters, by the target's intent, from
 * the {@link ScienceGoalObservingParametersFactory}.
 */
public class TargetCreatorHelper implements ITargetCreatorHelper {

	private final SpectralSpec spectralSpec;

	private final ObservingParameters observingParameters;

	private TargetCreatorHelper(RequestedArray requestedArray, TargetWithIntent targetParameters, SpectralSetupParameters ssp,
			SBGenerationContext context) {
		// Targets sharing a setup in this context get the same cached spec.
		spectralSpec = new SpectralSpecFactory(context).getSpectralSpec(ssp, ssp.getSourceVelocity(), targetParameters.getObsType());
		// The context's goal is preferred, then the setup's goal.
		ScienceGoal goal = context.getGoal() != null ? context.getGoal() : ssp.getScienceGoal();
		// The observing parameters are built after the spec, because the factory takes it.
		observingParameters = new ScienceGoalObservingParametersFactory(goal, spectralSpec, targetParameters, requestedArray, context)
				.getObservingParameters();
	}

	public static ITargetCreatorHelper getHelper(RequestedArray requestedArray, TargetWithIntent targetParameters,
			SpectralSetupParameters ssp, int observingGroupId, SBGenerationContext context) {
		// The same helper serves every array; the array only reaches the observing parameters
		// factory.
		return new TargetCreatorHelper(requestedArray, targetParameters, ssp, context);
	}

	@Override
	public SpectralSpec getSpectralSpec() {
		return spectralSpec;
	}

	@Override
	public ObservingParameters getObservingParameters() {
		return observingParameters;
	}
}
