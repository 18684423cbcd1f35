package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;

import java.util.Collection;
import java.util.EnumSet;

/**
 * StandardCalIntermediateTarget: the targets (with their order) that one calibration intent of a
 * science goal adds to a scheduling block, before the scheduling block is assembled.
 */
public class StandardCalIntermediateTarget {

	/** The context of the scheduling block being generated. */
	protected SBGenerationContext sbContext;

	/** The targets created. */
	protected Collection<Target> targets;

	/** The targets created, in observing order. */
	protected Collection<OrderedTarget> orderedTargets;

	/** The spectral setups derived from the tunings of a spectral scan. */
	protected Collection<SpectralSetupParameters> sspsDerivedFromSpectralScanTuning;

	/**
	 * Creates the targets for the calibration intent.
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
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Adds the targets needed for the tunings of a spectral scan.
	 */
	protected void determineAdditionalTargetsRequiredForSpectralScans(TargetWithIntent obsParams,
			SpectralSetupParameters ssp, RequestedArray requestedArray) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Completes a created target (calibration parameters for the setup and array) and adds it to
	 * the targets.
	 */
	protected void completeTargetConstruction(Target target, SpectralSetupParameters ssp, RequestedArray requestedArray) {
		throw new UnsupportedOperationException("gap");
	}

	public Collection<Target> getTargets() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sets the priority of the targets in the observing order, lower first.
	 */
	public void setTargetPriority(int priority) {
		throw new UnsupportedOperationException("gap");
	}

	public ObservingGroupManager getObservingGroupManager() {
		throw new UnsupportedOperationException("gap");
	}
}
