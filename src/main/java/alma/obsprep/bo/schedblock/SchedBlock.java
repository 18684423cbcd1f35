package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.obsproject.ControlBlockT;
import alma.entity.xmlbinding.schedblock.AbstractInstrumentSpecT;
import alma.entity.xmlbinding.schedblock.EntityPartReferenceT;
import alma.entity.xmlbinding.obsproject.PreconditionsT;
import alma.entity.xmlbinding.schedblock.FieldSourceT;
import alma.entity.xmlbinding.schedblock.ObservingGroupT;
import alma.entity.xmlbinding.schedblock.ObservingParametersT;
import alma.entity.xmlbinding.schedblock.SchedBlockControlT;
import alma.entity.xmlbinding.schedblock.SchedulingConstraintsT;
import alma.entity.xmlbinding.schedblock.TargetT;
import alma.entity.xmlbinding.valuetypes.KeywordValueT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.BOUtilities;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ControlBlock;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnit;
import alma.obsprep.bo.obsproject.Preconditions;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.obsprep.util.MiscUtils;
import alma.valuetypes.KeywordValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * A scheduling block: the unit the telescope executes. It holds the targets with their field
 * sources, instrument (spectral) specs and observing parameters, the scheduling constraints and
 * the execution control. Wraps the Castor bean {@link alma.entity.xmlbinding.schedblock.SchedBlock}.
 */
public class SchedBlock extends ObsUnit {

	/**
	 * Thrown when the science goal a scheduling block was generated for cannot be found.
	 */
	public static class UnableToFindParentScienceGoalException extends Exception {
		private static final long serialVersionUID = 1L;

		public UnableToFindParentScienceGoalException(String message) {
			super(message);
		}
	}

	/** The context this block was generated in; not part of the stored data. */
	private SBGenerationContext sbGenerationContext;

	public SchedBlock(alma.entity.xmlbinding.schedblock.SchedBlock castorObject) {
		super(castorObject);
	}

	@Override
	public alma.entity.xmlbinding.schedblock.SchedBlock getCastorObject() {
		return (alma.entity.xmlbinding.schedblock.SchedBlock) super.getCastorObject();
	}

	/**
	 * A new scheduling block requests the 12-m array, as a new ObsUnitSet does, and has
	 * scheduling constraints and execution control.
	 */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		// Every new block requests the 12-m array until it is changed.
		ControlBlockT control = new ControlBlockT();
		control.setArrayRequested(ControlBlock.ARRAYREQUESTED_TWELVE_M);
		getCastorObject().setObsUnitControl(control);
		getCastorObject().setSchedulingConstraints((SchedulingConstraintsT) adopt(SchedulingConstraints.createSchedulingConstraints()));
		getCastorObject().setSchedBlockControl((SchedBlockControlT) adopt(SchedBlockControl.createSchedBlockControl()));
	}

	/**
	 * Adds a part (field source, instrument spec or observing parameters) to this scheduling block
	 * unless it holds it already; a part new to the block gets a new part ID, and the references
	 * of a new spectral spec's baseband configurations to its basebands name this block.
	 *
	 * @return the reference to the part
	 */
	public EntityPartReferenceT include(BusinessObject part) {
		// The check uses the bean. Including a part a second time leaves its part ID, list
		// position and events unchanged, and just returns a new reference.
		Object bean = part.getCastorObject();
		List<Object> parts = partList(bean);
		if (!parts.contains(bean)) {
			// The ID is set before the part is added, so a stored part never lacks one.
			setPartId(bean, Parts.newPartId());
			parts.add(adopt(part));
			if (part instanceof SpectralSpec) {
				// The spec now belongs to this block, so each baseband reference takes this
				// block's entity ID. Part IDs in those references are left as they are.
				for (AbstractBaseBandConfig config : ((SpectralSpec) part).getCorrelatorConfiguration().getBaseBandConfig()) {
					config.getCastorObject().getBaseBandSpecificationRef().setEntityId(getEntityID());
				}
			}
			// Fired only for a part new to the block.
			firePropertyChange("part", null, part);
		}
		EntityPartReferenceT ref = new EntityPartReferenceT();
		ref.setEntityId(getEntityID());
		ref.setPartId(partId(bean));
		return ref;
	}

	private <P extends ObservingParameters> P addObservingParameters(P parameters) {
		include(parameters);
		return parameters;
	}

	@SuppressWarnings("unchecked")
	private List<Object> partList(Object bean) {
		// Only field sources, instrument specs and observing parameters have a list here; targets
		// and groups throw, so they use their own add methods.
		if (bean instanceof FieldSourceT) {
			return (List<Object>) (List<?>) getCastorObject().getFieldSource();
		} else if (bean instanceof AbstractInstrumentSpecT) {
			return (List<Object>) (List<?>) getCastorObject().getInstrumentSpec();
		} else if (bean instanceof ObservingParametersT) {
			return (List<Object>) (List<?>) getCastorObject().getObservingParameters();
		}
		throw new IllegalArgumentException("Not a part of a scheduling block: " + bean.getClass().getName());
	}

	/**
	 * Targets are handled here because find also searches the target list. Any other bean must be
	 * ObservingParametersT, or the cast throws.
	 */
	private static String partId(Object bean) {
		if (bean instanceof FieldSourceT) {
			return ((FieldSourceT) bean).getEntityPartId();
		} else if (bean instanceof AbstractInstrumentSpecT) {
			return ((AbstractInstrumentSpecT) bean).getEntityPartId();
		} else if (bean instanceof TargetT) {
			return ((TargetT) bean).getEntityPartId();
		}
		return ((ObservingParametersT) bean).getEntityPartId();
	}

	/**
	 * There is no target branch; createTarget and addTarget set target IDs themselves.
	 */
	private static void setPartId(Object bean, String partId) {
		if (bean instanceof FieldSourceT) {
			((FieldSourceT) bean).setEntityPartId(partId);
		} else if (bean instanceof AbstractInstrumentSpecT) {
			((AbstractInstrumentSpecT) bean).setEntityPartId(partId);
		} else {
			((ObservingParametersT) bean).setEntityPartId(partId);
		}
	}

	/** @return the part of the given list that the reference points at, or null. */
	private <B extends BusinessObject> B find(List<?> beans, EntityPartReferenceT ref) {
		// A block part without a reference is reported as missing, not as an error.
		if (ref == null) {
			return null;
		}
		// Match is by part ID only; the first bean with that ID wins.
		for (Object bean : beans) {
			if (ref.getPartId().equals(partId(bean))) {
				return wrap(bean);
			}
		}
		return null;
	}

	FieldSource findFieldSource(EntityPartReferenceT ref) {
		return find(getCastorObject().getFieldSource(), ref);
	}

	AbstractInstrumentSpec findInstrumentSpec(EntityPartReferenceT ref) {
		return find(getCastorObject().getInstrumentSpec(), ref);
	}

	ObservingParameters findObservingParameters(EntityPartReferenceT ref) {
		return find(getCastorObject().getObservingParameters(), ref);
	}

	Target findTarget(EntityPartReferenceT ref) {
		return find(getCastorObject().getTarget(), ref);
	}

	/** Creates a new scheduling block with its defaults. */
	public static SchedBlock createSchedBlock() {
		SchedBlock sb = new SchedBlock(new alma.entity.xmlbinding.schedblock.SchedBlock());
		sb.initAsNew();
		return sb;
	}

	/** Creates a field source and adds it to this scheduling block. */
	public FieldSource createFieldSource() {
		FieldSource fieldSource = FieldSource.createFieldSource();
		include(fieldSource);
		return fieldSource;
	}

	/** Creates a spectral spec and adds it to this scheduling block. */
	public SpectralSpec createSpectralSpec() {
		// Going through addSpectralSpec gives the new spec a part ID and points its baseband
		// references at this block.
		SpectralSpec spec = SpectralSpec.createSpectralSpecWithBLCorrelatorConfiguration();
		addSpectralSpec(spec);
		return spec;
	}

	/** Creates a target and adds it to this scheduling block. */
	public Target createTarget() {
		Target target = Target.createTarget();
		// Targets bypass include. ID, list and event are handled here, and, unlike addTarget,
		// attachParts is not called.
		target.getCastorObject().setEntityPartId(Parts.newPartId());
		getCastorObject().getTarget().add((TargetT) adopt(target));
		firePropertyChange("target", null, target);
		return target;
	}

	public ScienceParameters createScienceParameters() {
		return addObservingParameters(ScienceParameters.createScienceParameters());
	}

	public PhaseCalParameters createPhaseCalParameters() {
		return addObservingParameters(PhaseCalParameters.createPhaseCalParameters());
	}

	public PointingCalParameters createPointingCalParameters() {
		return addObservingParameters(PointingCalParameters.createPointingCalParameters());
	}

	public AmplitudeCalParameters createAmplitudeCalParameters() {
		return addObservingParameters(AmplitudeCalParameters.createAmplitudeCalParameters());
	}

	public PolarizationCalParameters createPolarizationCalParameters() {
		return addObservingParameters(PolarizationCalParameters.createPolarizationCalParameters());
	}

	public FocusCalParameters createFocusCalParameters() {
		return addObservingParameters(FocusCalParameters.createFocusCalParameters());
	}

	public BandpassCalParameters createBandpassCalParameters() {
		return addObservingParameters(BandpassCalParameters.createBandpassCalParameters());
	}

	public void addSpectralSpec(SpectralSpec spectralSpec) {
		include(spectralSpec);
	}

	/**
	 * Returns the targets of this scheduling block, all of them or those the filter accepts.
	 */
	public List<Target> getAllTargets(Optional<Predicate<Target>> filter) {
		// An empty filter accepts every target.
		Predicate<Target> accept = filter.orElse(t -> true);
		return getCastorObject().getTarget().stream().map(b -> (Target) wrap(b)).filter(accept).collect(Collectors.toList());
	}

	/** The targets with science parameters. */
	public List<Target> getScienceTargets() {
		return getAllTargets(ScienceParameters.scienceParametersFilter);
	}

	public FieldSource[] getFieldSource() {
		return getCastorObject().getFieldSource().stream().map(b -> (FieldSource) wrap(b)).toArray(FieldSource[]::new);
	}

	public AbstractInstrumentSpec[] getInstrumentSpec() {
		return getCastorObject().getInstrumentSpec().stream().map(b -> (AbstractInstrumentSpec) wrap(b))
				.toArray(AbstractInstrumentSpec[]::new);
	}

	public ObservingParameters[] getObservingParameters() {
		return getCastorObject().getObservingParameters().stream().map(b -> (ObservingParameters) wrap(b))
				.toArray(ObservingParameters[]::new);
	}

	public String getNote() {
		return getCastorObject().getNote();
	}

	public String getStatus() {
		return getCastorObject().getStatus();
	}

	/** The observing control of this block, e.g. the array it requests. */
	public ControlBlock getObsUnitControl() {
		return wrap(getCastorObject().getObsUnitControl());
	}

	public int getObservingGroupCount() {
		return getCastorObject().getObservingGroup().size();
	}

	public KeywordValue[] getExpertParameter() {
		KeywordValueT[] parameters = getCastorObject().getExpertParameter();
		// A block without expert parameters yields an empty array, never null.
		return parameters == null ? new KeywordValue[0]
				: Arrays.stream(parameters).map(b -> (KeywordValue) wrap(b)).toArray(KeywordValue[]::new);
	}

	public String getModeName() {
		return getCastorObject().getModeName();
	}

	public String getModeType() {
		return getCastorObject().getModeType();
	}

	/** Tells whether the block uses a standard observing mode. */
	public boolean getStandardMode() {
		return getCastorObject().getStandardMode();
	}

	/** The hour angle limits of this block, made on first use. */
	public Preconditions getPreconditions() {
		// Reading has a side effect: the first call creates and stores empty preconditions in the
		// bean.
		if (getCastorObject().getPreconditions() == null) {
			getCastorObject().setPreconditions(new PreconditionsT());
		}
		return wrap(getCastorObject().getPreconditions());
	}

	public SchedulingConstraints getSchedulingConstraints() {
		return wrap(getCastorObject().getSchedulingConstraints());
	}

	public SchedBlockControl getSchedBlockControl() {
		return wrap(getCastorObject().getSchedBlockControl());
	}

	/**
	 * The context this block was generated in, if it was generated (else null). A block read
	 * from a file gets a context again from its recorded kind and the science goal whose
	 * ObsUnitSet holds it.
	 */
	public SBGenerationContext getSbGenerationContext() {
		// Rebuilt only when a block type is stored, and then cached. An unknown stored name makes
		// valueOf throw IllegalArgumentException.
		if (sbGenerationContext == null && getCastorObject().getSbGenerationType() != null) {
			SBGenerationContext context = new SBGenerationContext();
			context.setSBType(SBGeneratorTemplate.SchedBlockType.valueOf(getCastorObject().getSbGenerationType()));
			context.setArray(SBGenerationContext.arrayOf(context.getSBType()));
			// May be null when the block is not under an ObsProject or no science goal holds it;
			// the context is cached anyway.
			context.setScienceGoal(findScienceGoal());
			sbGenerationContext = context;
		}
		return sbGenerationContext;
	}

	/**
	 * Keeps the context this block was generated in, and records the kind of block in the
	 * block.
	 */
	public void setSbGenerationContext(SBGenerationContext sbGenerationContext) {
		this.sbGenerationContext = sbGenerationContext;
		// A null context, or one without a type, clears the stored type, so a later getter returns
		// null.
		SBGeneratorTemplate.SchedBlockType type = sbGenerationContext == null ? null : sbGenerationContext.getSBType();
		getCastorObject().setSbGenerationType(type == null ? null : type.name());
	}

	/** @return the science goal whose ObsUnitSet holds this block, or null. */
	private ScienceGoal findScienceGoal() {
		BusinessObject root = BOUtilities.findTreeRoot(this);
		// Blocks outside an ObsProject tree, e.g. while detached, have no science goal.
		if (!(root instanceof ObsProject)) {
			return null;
		}
		List<AbstractScienceGoal> goals = new ArrayList<AbstractScienceGoal>();
		ObsProject project = (ObsProject) root;
		// Program goals are searched before proposal goals, and the first ScienceGoal whose
		// ObsUnitSet holds this block wins.
		if (project.getObsProgram() != null) {
			goals.addAll(Arrays.asList(project.getObsProgram().getAbstractScienceGoal()));
		}
		try {
			if (project.getObsProposal() != null) {
				goals.addAll(Arrays.asList(project.getObsProposal().getAbstractScienceGoal()));
			}
			for (AbstractScienceGoal goal : goals) {
				if (goal instanceof ScienceGoal && goal.getObsUnitSet() != null && goal.getObsUnitSet().findSchedBlocks().contains(this)) {
					return (ScienceGoal) goal;
				}
			}
		} catch (UnknownEntityException e) {
			return null;
		}
		return null;
	}

	private boolean isOfType(SBGeneratorTemplate.SchedBlockType type) {
		SBGenerationContext context = getSbGenerationContext();
		// A block without a generation context is of no type.
		return context != null && type.equals(context.getSBType());
	}

	/** Tells whether this is a 12-m block for the compact (TM2) configuration. */
	public boolean is12mCompactArraySB() {
		return isOfType(SBGeneratorTemplate.SchedBlockType.TWELVEMCOMPACTCONFIGURATION);
	}

	/** Tells whether this is a 12-m block for the extended (TM1) configuration. */
	public boolean is12mExtendedArraySB() {
		return isOfType(SBGeneratorTemplate.SchedBlockType.TWELVEMEXTENDEDCONFIGURATION);
	}

	/** Tells whether this is a total-power science block. */
	public boolean isTotalPowerScienceSB() {
		return isOfType(SBGeneratorTemplate.SchedBlockType.TPSCIENCE);
	}

	/** Adds a target made outside the block, with the parts it holds. */
	public void addTarget(Target target) {
		// Any part ID the target already had is replaced, so a copied target cannot clash with its
		// source.
		target.getCastorObject().setEntityPartId(Parts.newPartId());
		getCastorObject().getTarget().add((TargetT) adopt(target));
		// Parts are attached only after the target is adopted into this block's list.
		target.attachParts();
		firePropertyChange("target", null, target);
	}

	/**
	 * Removes a part, a target or an observing group from this scheduling block, and the
	 * references to it.
	 */
	public void remove(BusinessObject part) {
		Object bean = part.getCastorObject();
		// Observing groups have no part ID. With a null id, refersTo never matches, so no
		// references are cleared for a group.
		String id = bean instanceof ObservingGroupT ? null : partId(bean);
		(bean instanceof TargetT ? getCastorObject().getTarget()
				: bean instanceof ObservingGroupT ? getCastorObject().getObservingGroup() : partList(bean)).remove(bean);
		// References match by part ID alone, which relies on part IDs being distinct across kinds
		// of parts.
		for (TargetT t : getCastorObject().getTarget()) {
			if (refersTo(t.getFieldSourceRef(), id)) t.setFieldSourceRef(null);
			if (refersTo(t.getAbstractInstrumentSpecRef(), id)) t.setAbstractInstrumentSpecRef(null);
			t.getObservingParametersRef().removeIf(ref -> refersTo(ref, id));
		}
		for (ObservingGroupT g : getCastorObject().getObservingGroup()) {
			g.getOrderedTarget().removeIf(o -> refersTo(o.getTargetRef(), id));
		}
		// Assumes the scheduling constraints exist, as initAsNew guarantees for a new block.
		if (refersTo(getCastorObject().getSchedulingConstraints().getRepresentativeTargetRef(), id)) {
			getCastorObject().getSchedulingConstraints().setRepresentativeTargetRef(null);
		}
		// Fired even when the part was not in the block.
		firePropertyChange("part", part, null);
	}

	private static boolean refersTo(EntityPartReferenceT ref, String partId) {
		// A null reference or a null ID never matches.
		return ref != null && partId != null && partId.equals(ref.getPartId());
	}

	/** Adds an observing group, after the targets it orders. */
	public void addObservingGroup(ObservingGroup group) {
		getCastorObject().getObservingGroup().add((ObservingGroupT) adopt(group));
		// The group must be adopted first; attachTargets runs only once it belongs to this block.
		group.attachTargets();
		firePropertyChange("observingGroup", null, group);
	}

	public ObservingGroup[] getObservingGroup() {
		return getCastorObject().getObservingGroup().stream().map(b -> (ObservingGroup) wrap(b)).toArray(ObservingGroup[]::new);
	}

	public Target[] getTarget() {
		return getAllTargets(Optional.empty()).toArray(new Target[0]);
	}

	public void setNote(String note) {
		String old = getNote();
		getCastorObject().setNote(note);
		firePropertyChange("note", old, note);
	}

	/** Sets the observing mode of the block, e.g. "Standard Interferometry" of type "Observatory". */
	public void setMode(String modeName, String modeType, boolean standardMode) {
		getCastorObject().setModeName(modeName);
		getCastorObject().setModeType(modeType);
		getCastorObject().setStandardMode(standardMode);
		// Old value is null, so one event is fired per call, even when the mode is unchanged.
		firePropertyChange("mode", null, modeName);
	}

	/**
	 * Sets the document revision to the one of the current data model.
	 */
	public void updateRevisionNumberToCurrent() throws ObsProject.UnableToGetDocumentRevisionNumberException {
		// If the current revision cannot be got, the exception leaves the stored revision
		// unchanged.
		getCastorObject().setRevision(MiscUtils.getCurrentDocumentRevisionNumber());
	}
}
