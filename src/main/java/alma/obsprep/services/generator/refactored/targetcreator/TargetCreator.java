/*
 * Builds a scheduling-block Target from target parameters and a spectral setup. A helper chosen
 * for the requested array supplies the spectral spec and observing parameters, and the field
 * source is then built from the spectral spec. Science targets get their integration time
 * recomputed according to the array and science goal mode. For the ACA branch this re-runs the
 * whole creation on a copied context forced to the 12m array and copies that time. The context
 * must carry a non-null array, and the finished parts are joined into a new Target at the end.
 */
package alma.obsprep.services.generator.refactored.targetcreator;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.etc.SourceNeverVisibleException;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.InvalidConfigurationParametersException;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.experts.SchedBlockExpert;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.valuetypes.Frequency;
import alma.valuetypes.IntTimeSource;
import alma.valuetypes.Time;

/**
 * TargetCreator in this class is a facade to the calls to {@link ITargetCreatorHelper}
 * and {@link FieldSourceCreator} which create the spectral spec, observing parameters and 
 * field source. In essence the information that goes on {@link Target} is computed in 
 * two steps.
 */
public class TargetCreator {
	
	/**
	 * Passing a null goal makes the science-time expert use the science goal of the spectral
	 * setup.
	 */
	public static Target createTarget(TargetWithIntent targetParameters, SpectralSetupParameters ssp, int observingGroupId, SBGenerationContext context) {
		return createTarget(null, targetParameters, ssp, observingGroupId, context);
	}
	
	public static Target createTarget(ScienceGoal goalToUseForComputation, TargetWithIntent targetParameters, SpectralSetupParameters ssp, int observingGroupId, SBGenerationContext context) {
		final RequestedArray requestedArray = context.getArray();
		if (requestedArray == null) {
			// Fails early because the helper, the field source creator and the science branch
			// choice all depend on the array.
			throw new NullPointerException("Illegal argument. The argument cannot be null: requestedArray");
		}
		
		//create all the members of the target
		ITargetCreatorHelper helper = TargetCreatorHelper.getHelper(requestedArray, targetParameters, ssp, observingGroupId, context);
		// The spectral spec must exist before the field source, because the field source creator
		// takes it as an input.
		SpectralSpec spectralSpec = helper.getSpectralSpec();
		ObservingParameters observingParameters = helper.getObservingParameters();
		FieldSource fieldSource = FieldSourceCreator.getFieldSource(targetParameters, requestedArray, ssp, spectralSpec, context);
		
		//post processing of science targets
		if (ObsType.SCIENCE.equals(targetParameters.getObsType()) && observingParameters instanceof ScienceParameters) {
			adaptForScienceTarget(goalToUseForComputation, targetParameters, ssp, observingGroupId, context, requestedArray, spectralSpec, observingParameters, fieldSource);		
		}
		
		return assembleTarget(fieldSource, spectralSpec, observingParameters, observingGroupId);
	}

	/**
	 * Branch order matters: 12m always wins, then standalone-ACA mode, then solar total power, and
	 * only then the default ACA path. So a standalone-ACA goal on a total-power solar block takes
	 * the standalone-ACA branch.
	 */
	private static void adaptForScienceTarget(ScienceGoal goalToUseForComputation, TargetWithIntent targetParameters, SpectralSetupParameters ssp, int observingGroupId,
			SBGenerationContext context, final RequestedArray requestedArray, SpectralSpec spectralSpec,
			ObservingParameters observingParameters, FieldSource fieldSource) {
		ScienceParameters sp = (ScienceParameters)observingParameters;
		// The expert is built from the explicit goal when one is given, while the mode below
		// always comes from the context's goal.
		SchedBlockExpert sbExpert = SchedBlockExpert.getInstance(goalToUseForComputation == null ? ssp.getScienceGoal() : goalToUseForComputation);
		ScienceGoal sg = context.getGoal();
		assert sg != null;
		alma.obsprep.bo.obsproject.ScienceGoal.ScienceGoalMode scienceGoalMode = null;
		try {
			scienceGoalMode = sg.getScienceGoalMode();
		} catch (UnknownEntityException e) {
			// The checked lookup failure is turned into the unchecked generation exception so
			// callers need not declare it.
			throw new WizardSBGenerationException("Unable to determine if SG is standalone ACA");
		}
		assert scienceGoalMode != null;
		
		boolean isSolar = context.getSchemaToUseForSBGeneration().contains(SBGeneratorTemplate.SBGenerationSchema.SOLAR);
		// Solar total power requires both the TPSCIENCE block type and SOLAR among the generation
		// schemas.
		boolean isSolarTP = context.getSBType().equals(SBGeneratorTemplate.SchedBlockType.TPSCIENCE) && isSolar;
		if (RequestedArray.TWELVE_M.equals(requestedArray)) {
			adaptScienceTargetFor12m(targetParameters, context, requestedArray, spectralSpec, fieldSource, sp, sbExpert);
		} else if (scienceGoalMode.equals(ScienceGoal.ScienceGoalMode.STANDALONEACA)) {
			adaptScienceTargetForSACA(targetParameters, requestedArray, fieldSource, sp, sbExpert);			
		} else if (isSolarTP) {
			adaptForSolarTPScienceTarget(sp);
		} else {
			adaptScienceTargetForACA(goalToUseForComputation, targetParameters, ssp, observingGroupId, context, requestedArray, sp, sg);
		}
	}

	/**
	 * Replaces the integration time with the policy value for solar sources, expressed in seconds.
	 */
	private static void adaptForSolarTPScienceTarget(ScienceParameters sp) {
		AlmaPolicies ap = AlmaPolicies.getInstance();
		sp.setIntegrationTime(IntTimeSource.createIntTimeSource(ap.getItosForSolarSource().getSecs(), IntTimeSource.UNIT_S));
	}

	/**
	 * Re-runs target creation for the 12m array and copies its integration time.
	 */
	private static void adaptScienceTargetForACA(ScienceGoal goalToUseForComputation, TargetWithIntent targetParameters, SpectralSetupParameters ssp, int observingGroupId,
			SBGenerationContext context, final RequestedArray requestedArray, ScienceParameters sp, ScienceGoal sg) {
		// Works on a deep copy so that changing the array, block type and configuration does not
		// alter the caller's context.
		SBGenerationContext newContext = context.deepCopy();
		newContext.setArray(RequestedArray.TWELVE_M);
		newContext.setSBType(SBGeneratorTemplate.SchedBlockType.TWELVEMEXTENDEDCONFIGURATION);
		
		PerformanceParameters pp = sg.getPerformanceParameters();
		assert pp != null;
		Frequency frequency = sg.getRepresentativeFrequencyInSky();
		Configuration config = null;
		try {
			// Picks the 12m configuration that best fits the goal's desired angular resolution at
			// its representative sky frequency.
			config = Configuration.getBestConfiguration(pp.getDesiredAngularResolution(), frequency, RequestedArray.TWELVE_M, sg);
		} catch (InvalidConfigurationParametersException e) {
			throw new WizardSBGenerationException("Unable to determine the 12m configuration when determining the integration time for the " + requestedArray);
		}
		assert(config != null);
		newContext.setConfiguration(config);
		// The copied context names the 12m array, so the nested call takes the 12m branch and the
		// recursion stops after one level.
		Target t12 = createTarget(goalToUseForComputation, targetParameters, ssp, observingGroupId, newContext);
		// Takes the time from the first science parameters of the 12m target. The deep copy keeps
		// the two targets from sharing one time object.
		sp.setIntegrationTime(t12.getScienceParametersList()[0].getIntegrationTime().deepCopy());
	}

	private static void adaptScienceTargetForSACA(TargetWithIntent targetParameters, final RequestedArray requestedArray, FieldSource fieldSource,
			ScienceParameters sp, SchedBlockExpert sbExpert) {
		// The time calculation needs full TargetParameters, not just a TargetWithIntent.
		if (!(targetParameters instanceof TargetParameters)) {
			throw new WizardSBGenerationException("Logic error in createTarget");
		}
		TargetParameters targetParams = (TargetParameters)targetParameters;
		Time integrationTime = null;
		try {
			// The time is always computed for the 7m array, whatever array was requested.
			integrationTime = sbExpert.timeCalculate(targetParams, RequestedArray.SEVEN_M);
		} catch (InvalidFrequencyException | SourceNeverVisibleException e) {
			throw new WizardSBGenerationException("Unable to generate the integration time " + e.getMessage());
		}
		assert integrationTime != null;
		
		// Scales the per-pointing time by the pointing count; for example, 60 s with 7 pointings
		// gives 420 s.
		integrationTime = (Time) integrationTime.multiply(fieldSource.getNumberOfPointings());
		Log.logger(TargetCreator.class).fine(String.format("Integration time for %s is %s for the %s array with %d pointing(s)", targetParams.getSourceName(), integrationTime, requestedArray, fieldSource.getNumberOfPointings()));
		// Updates the existing integration time object in place rather than replacing it.
		sp.getIntegrationTime().setContentAndUnit(integrationTime.getContent(), integrationTime.getUnit());
	}

	private static void adaptScienceTargetFor12m(TargetWithIntent targetParameters, SBGenerationContext context, final RequestedArray requestedArray, SpectralSpec spectralSpec,
			FieldSource fieldSource, ScienceParameters sp, SchedBlockExpert sbExpert) {
		try {
			if (!(targetParameters instanceof TargetParameters)) {
				throw new WizardSBGenerationException("Logic error in createTarget");
			}
			TargetParameters targetParams = (TargetParameters)targetParameters;
			final Time integrationTime;
			// An ACA spectral spec uses the ACA calculation, which takes no target parameters.
			// Otherwise the time is computed for the requested array.
			if (spectralSpec.isACASpectralSpec()) {
				integrationTime = (Time) sbExpert.timeCalculateACA().multiply(fieldSource.getNumberOfPointings());
			} else {
				integrationTime = (Time) sbExpert.timeCalculate(targetParams, requestedArray).multiply(fieldSource.getNumberOfPointings());
			}
			Log.logger(TargetCreator.class).fine(
					"Integration time for " +  targetParams.getSourceName() + 
					" is " + integrationTime + " for the " + requestedArray + " array" + " number of pointings " + fieldSource.getNumberOfPointings());
			sp.getIntegrationTime().setContentAndUnit(integrationTime.getContent(), integrationTime.getUnit());
			// Long-baseline configurations also get a fixed subscan duration of 18.144 s.
			if (Configuration.isLongBaselineConfiguration(context.getConfiguration())) {
				sp.setSubScanDuration(Time.createTimeSec(18.144));
			}
		} catch (InvalidFrequencyException | SourceNeverVisibleException e) {
			// Both checked calculation failures are wrapped in the unchecked generation exception.
			throw new WizardSBGenerationException(e);
		}
	}

	/**
	 * Each target belongs to exactly the one observing group passed in and holds a single
	 * observing-parameters entry.
	 */
	private static Target assembleTarget(FieldSource fieldSource, SpectralSpec selectedSpectralSpec, ObservingParameters observingParameters, Integer observingGroupId) {
		Target retval = Target.createTarget();
		retval.addToIntendedObservingGroupList(observingGroupId);
		retval.setFieldSource(fieldSource);
		retval.setSpectralSpec(selectedSpectralSpec);
		retval.addObservingParameters(observingParameters);
		return retval;
	}
}
