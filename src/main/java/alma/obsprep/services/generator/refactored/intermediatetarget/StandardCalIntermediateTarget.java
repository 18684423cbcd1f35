package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.BandpassCalParameters;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.PhaseCalParameters;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.obsprep.services.generator.refactored.targetcreator.TargetCreator;
import alma.valuetypes.Time;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;

/**
 * StandardCalIntermediateTarget: the targets (with their order) that one intent of a science goal
 * (a calibration, or the science itself) adds to a scheduling block, before the scheduling block
 * is assembled. A spectral scan gets one target per tuning (each in its own observing group), or
 * only the tuning of the block when each tuning has a block of its own.
 */
public class StandardCalIntermediateTarget {

	/** The context of the scheduling block being generated. */
	protected SBGenerationContext sbContext;

	/** The targets created. */
	protected Collection<Target> targets = new ArrayList<Target>();

	/** The targets created, in observing order. */
	protected Collection<OrderedTarget> orderedTargets = new ArrayList<OrderedTarget>();

	/** The spectral setups derived from the tunings of a spectral scan. */
	protected Collection<SpectralSetupParameters> sspsDerivedFromSpectralScanTuning = new ArrayList<SpectralSetupParameters>();

	/**
	 * Intents of one block share this manager, so their group indices agree.
	 */
	private final ObservingGroupManager observingGroupManager;

	/** The place of these targets in the observing order, lower first. */
	private int targetPriority;

	/**
	 * Creates the targets for the intent.
	 *
	 * @param obsParams the target with its intent
	 * @param ssp the spectral setup
	 * @param requestedArray the array
	 * @param obsType the kind of observation
	 * @param obsgrpMgr the observing groups of the scheduling block
	 * @param tgtIndex the index of the target
	 * @param observingGroupType the observing group the targets join
	 * @param schemaToUseForSBGeneration how the scheduling blocks are generated
	 * @param sbContext the context of the scheduling block
	 */
	public StandardCalIntermediateTarget(TargetWithIntent obsParams, SpectralSetupParameters ssp,
			RequestedArray requestedArray, ObsType obsType, ObservingGroupManager obsgrpMgr, Integer tgtIndex,
			ObservingGroupManager.ObservingGroupType observingGroupType,
			EnumSet<SBGeneratorTemplate.SBGenerationSchema> schemaToUseForSBGeneration, SBGenerationContext sbContext) {
		this.sbContext = sbContext;
		this.observingGroupManager = obsgrpMgr;
		// Per-tuning targets are made only for science targets of a spectral scan under a spectral
		// scan schema. Every other case gets exactly one target.
		if (ssp.isSpectralScan() && observingGroupType == ObservingGroupManager.ObservingGroupType.SCIENCE
				&& (schemaToUseForSBGeneration.contains(SBGeneratorTemplate.SBGenerationSchema.SPECTRAL_SCAN)
						|| schemaToUseForSBGeneration.contains(SBGeneratorTemplate.SBGenerationSchema.SPECTRAL_SCAN_MULTIPLE_SB))) {
			determineAdditionalTargetsRequiredForSpectralScans(obsParams, ssp, requestedArray);
		} else {
			Integer group = obsgrpMgr.getObservingGroupIndex(observingGroupType, tgtIndex);
			completeTargetConstruction(TargetCreator.createTarget(obsParams, ssp, group, sbContext), ssp, requestedArray);
		}
	}

	/**
	 * Adds the targets needed for the tunings of a spectral scan: one per tuning in its own
	 * science group, or the block's own tuning in the first science group.
	 */
	protected void determineAdditionalTargetsRequiredForSpectralScans(TargetWithIntent obsParams,
			SpectralSetupParameters ssp, RequestedArray requestedArray) {
		try {
			List<List<Double>> tunings = ssp.getSpectralScan().getTunings().getTunings();
			// True when each tuning gets a block of its own.
			boolean one = sbContext.getSchemaToUseForSBGeneration().contains(SBGeneratorTemplate.SBGenerationSchema.SPECTRAL_SCAN_MULTIPLE_SB);
			for (int i = 0; i < tunings.size(); i++) {
				// Only the tuning at the context's index is built; the tunings of other blocks are
				// skipped.
				if (one && i != sbContext.getSpectralScanTuningIndex()) {
					continue;
				}
				// Each tuning gets its own derived setup, which the target is built from and which
				// is also kept.
				SpectralSetupParameters sspForTuning = SpectralScan.createSPWBasedSSPFromSpectralScanTuning(ssp, tunings.get(i));
				sspsDerivedFromSpectralScanTuning.add(sspForTuning);
				// For example, three tunings give groups 2, 3 and 4. A block per tuning always
				// puts its tuning in group 2.
				Integer group = observingGroupManager.getObservingGroupIndex(ObservingGroupManager.ObservingGroupType.SCIENCE, one ? 1 : i + 1);
				completeTargetConstruction(TargetCreator.createTarget(obsParams, sspForTuning, group, sbContext), sspForTuning, requestedArray);
			}
		} catch (SpectralScan.SpectralScanTunings.SpectralScanTuningException | UnableToFindSolutionException e) {
			// A failing tuning stops the loop. Targets of earlier tunings are kept, and later
			// tunings get none.
			Log.logger(this).log(Level.WARNING, "Failed to add spectral scan tunings ", e);
		}
	}

	/**
	 * Completes a created target (calibration parameters for the setup and array) and adds it to
	 * the targets: on the ACA arrays the calibration integration times of an
	 * {@link IntegrationTimeResolverInterface} replace the default ones, where it knows them.
	 */
	protected void completeTargetConstruction(Target target, SpectralSetupParameters ssp, RequestedArray requestedArray) {
		// Times change only in a subclass that implements the resolver interface, and never on the
		// 12-m array.
		if (this instanceof IntegrationTimeResolverInterface && requestedArray != RequestedArray.TWELVE_M) {
			IntegrationTimeResolverInterface resolver = (IntegrationTimeResolverInterface) this;
			// The correlator mode for this array decides which of the four times is used.
			boolean tdm = ssp.needsTDMSpec(requestedArray);
			try {
				Time time = requestedArray == RequestedArray.SEVEN_M ? (tdm ? resolver.get7mTDMIntegrationTimes(ssp) : resolver.get7mFDMIntegrationTimes(ssp))
						: (tdm ? resolver.getTPTDMIntegrationTimes(ssp) : resolver.getTPFDMIntegrationTimes(ssp));
				// Only phase, bandpass and amplitude calibrations take the time; other parameters
				// keep theirs.
				for (ObservingParameters p : target.getObservingParameters()) {
					if (p instanceof PhaseCalParameters) {
						((PhaseCalParameters) p).setDefaultIntegrationTime(time);
					} else if (p instanceof BandpassCalParameters) {
						((BandpassCalParameters) p).setDefaultIntegrationTime(time);
					} else if (p instanceof AmplitudeCalParameters) {
						((AmplitudeCalParameters) p).setDefaultIntegrationTime(time);
					}
				}
			} catch (IntegrationTimeUndeterminedException e) {
				// An unknown time is not a failure; the target keeps its default times.
				Log.logger(this).fine("Default calibration times kept: " + e.getMessage());
			}
		}
		// Both collections grow together, so a target and its ordered entry share a position.
		targets.add(target);
		OrderedTarget ordered = OrderedTarget.createOrderedTarget();
		ordered.setTarget(target);
		orderedTargets.add(ordered);
	}

	public Collection<Target> getTargets() {
		return targets;
	}

	/** The targets in observing order. */
	public Collection<OrderedTarget> getOrderedTargets() {
		return orderedTargets;
	}

	/**
	 * Sets the priority of the targets in the observing order, lower first.
	 */
	public void setTargetPriority(int priority) {
		// The priority is only stored here; nothing in this class orders by it.
		this.targetPriority = priority;
	}

	public int getTargetPriority() {
		return targetPriority;
	}

	public ObservingGroupManager getObservingGroupManager() {
		return observingGroupManager;
	}
}
