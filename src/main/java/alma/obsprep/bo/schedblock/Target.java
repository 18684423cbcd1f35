package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.EntityPartReferenceT;
import alma.entity.xmlbinding.schedblock.TargetT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ArrayUtils;

/**
 * A target of a scheduling block: a field source observed with an instrument spec and one or more
 * sets of observing parameters (science or calibration), in some observing groups. Within a
 * scheduling block the target refers to these parts of the block; a target not (yet) in a block
 * holds them itself, and they join the block with the target.
 */
public class Target extends BusinessObject {

	/**
	 * Thrown when a target that should have science parameters has none.
	 */
	public static class UnableToFindScienceParametersException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public UnableToFindScienceParametersException() {
			super();
		}
	}

	/** The parts of a target that belongs to no scheduling block. */
	private FieldSource detachedFieldSource;
	private AbstractInstrumentSpec detachedInstrumentSpec;
	private final List<ObservingParameters> detachedParameters = new ArrayList<ObservingParameters>();

	public Target(TargetT castorObject) {
		super(castorObject);
	}

	@Override
	public TargetT getCastorObject() {
		return (TargetT) super.getCastorObject();
	}

	/** @return the observing parameters of this target that the filter accepts, in order. */
	private List<ObservingParameters> getObservingParameters(Predicate<ObservingParameters> filter) {
		SchedBlock sb = getSchedBlock();
		if (sb == null) {
			// Detached: the held parameters are filtered directly, in the order they were added.
			return detachedParameters.stream().filter(filter).collect(Collectors.toList());
		}
		// References the block cannot resolve are dropped, so the result may be shorter than the
		// reference list.
		return getCastorObject().getObservingParametersRef().stream().map(sb::findObservingParameters)
				.filter(p -> p != null && filter.test(p)).collect(Collectors.toList());
	}

	public static Target createTarget() {
		Target target = new Target(new TargetT());
		target.initAsNew();
		return target;
	}

	public String getName() {
		FieldSource fieldSource = getFieldSource();
		// Null when the target has no field source.
		return fieldSource == null ? null : fieldSource.gettrueSourceName();
	}

	/** Renames the target: its name is the source name of its field source. */
	public void setName(String name) {
		// Needs a field source: with none this throws NullPointerException.
		getFieldSource().setSourceName(name);
	}

	/** The scheduling block this target belongs to. */
	public SchedBlock getSchedBlock() {
		return getParent() instanceof SchedBlock ? (SchedBlock) getParent() : null;
	}

	public FieldSource getFieldSource() {
		SchedBlock sb = getSchedBlock();
		// In a block the stored reference is resolved there; a detached field source is ignored.
		return sb == null ? detachedFieldSource : sb.findFieldSource(getCastorObject().getFieldSourceRef());
	}

	public void setFieldSource(FieldSource fieldSource) {
		FieldSource old = getFieldSource();
		SchedBlock sb = getSchedBlock();
		if (sb == null) {
			// Held until attachParts moves it into the block.
			detachedFieldSource = fieldSource;
		} else {
			// The reference that include returns is stored; a null source clears the reference.
			getCastorObject().setFieldSourceRef(fieldSource == null ? null : sb.include(fieldSource));
		}
		firePropertyChange("fieldSource", old, fieldSource);
	}

	public SpectralSpec getSpectralSpec() {
		AbstractInstrumentSpec spec = getAbstractInstrumentSpec();
		return spec instanceof SpectralSpec ? (SpectralSpec) spec : null;
	}

	public void setSpectralSpec(SpectralSpec spectralSpec) {
		setAbstractInstrumentSpec(spectralSpec);
	}

	public AbstractInstrumentSpec getAbstractInstrumentSpec() {
		SchedBlock sb = getSchedBlock();
		return sb == null ? detachedInstrumentSpec : sb.findInstrumentSpec(getCastorObject().getAbstractInstrumentSpecRef());
	}

	public void setAbstractInstrumentSpec(AbstractInstrumentSpec instrumentSpec) {
		AbstractInstrumentSpec old = getAbstractInstrumentSpec();
		SchedBlock sb = getSchedBlock();
		if (sb == null) {
			detachedInstrumentSpec = instrumentSpec;
		} else {
			getCastorObject().setAbstractInstrumentSpecRef(instrumentSpec == null ? null : sb.include(instrumentSpec));
		}
		firePropertyChange("abstractInstrumentSpec", old, instrumentSpec);
	}

	/**
	 * Adds the parts this target held while it belonged to no block to the block it now belongs
	 * to, and refers to them there.
	 */
	void attachParts() {
		// Call only once the parent is a block: sb is used without a null check.
		SchedBlock sb = getSchedBlock();
		if (detachedFieldSource != null) {
			getCastorObject().setFieldSourceRef(sb.include(detachedFieldSource));
		}
		if (detachedInstrumentSpec != null) {
			getCastorObject().setAbstractInstrumentSpecRef(sb.include(detachedInstrumentSpec));
		}
		for (ObservingParameters p : detachedParameters) {
			// Appended after any references the target already holds.
			getCastorObject().getObservingParametersRef().add(sb.include(p));
		}
		// Cleared so each part is held in one place only, and the getters read from the block from
		// now on.
		detachedFieldSource = null;
		detachedInstrumentSpec = null;
		detachedParameters.clear();
	}

	/** The indices of the observing groups this target is intended for. */
	public Integer[] getIntendedObservingGroupList() {
		Integer[] groups = getCastorObject().getIntendedObservingGroupList();
		// A copy, so callers cannot change the stored list; never null.
		return groups == null ? new Integer[0] : groups.clone();
	}

	public void addToIntendedObservingGroupList(Integer observingGroupIndex) {
		Integer[] groups = getCastorObject().getIntendedObservingGroupList();
		// ArrayUtils.add starts a one-element array when there is none. An index already present
		// is added again.
		getCastorObject().setIntendedObservingGroupList(ArrayUtils.add(groups, observingGroupIndex));
		// The old value is null, so listeners are always notified.
		firePropertyChange("intendedObservingGroupList", null, observingGroupIndex);
	}

	/** All observing parameters of this target, of any kind. */
	public ObservingParameters[] getObservingParameters() {
		return getObservingParameters(p -> true).toArray(new ObservingParameters[0]);
	}

	public void addObservingParameters(ObservingParameters observingParameters) {
		// Identity check: equal but distinct parameter objects are both added, while the same
		// object is never added twice.
		if (!hasTheParameters(observingParameters)) {
			if (getSchedBlock() == null) {
				detachedParameters.add(observingParameters);
			} else {
				getCastorObject().getObservingParametersRef().add(getSchedBlock().include(observingParameters));
			}
			firePropertyChange("observingParameters", null, observingParameters);
		}
	}

	public void removeObservingParameters(ObservingParameters observingParameters) {
		String partId = observingParameters.getCastorObject().getEntityPartId();
		// The detached list is tried first. Because of the short-circuit, references are searched,
		// by part id, only when the object was not held detached.
		if (detachedParameters.remove(observingParameters)
				|| getCastorObject().getObservingParametersRef().removeIf(ref -> ref.getPartId().equals(partId))) {
			firePropertyChange("observingParameters", observingParameters, null);
		}
	}

	/** Tells whether these very parameters are attached to this target. */
	public boolean hasTheParameters(ObservingParameters observingParameters) {
		// Compares by identity, not equals.
		return getObservingParameters(p -> p == observingParameters).size() > 0;
	}

	public void addScienceParameters(ScienceParameters parameters) {
		addObservingParameters(parameters);
	}

	public void addPhaseCalParameters(PhaseCalParameters parameters) {
		addObservingParameters(parameters);
	}

	public void addPointingCalParameters(PointingCalParameters parameters) {
		addObservingParameters(parameters);
	}

	public void addAmplitudeCalParameters(AmplitudeCalParameters parameters) {
		addObservingParameters(parameters);
	}

	public void addPolarizationCalParameters(PolarizationCalParameters parameters) {
		addObservingParameters(parameters);
	}

	public void addFocusCalParameters(FocusCalParameters parameters) {
		addObservingParameters(parameters);
	}

	public void addBandpassCalParameters(BandpassCalParameters parameters) {
		addObservingParameters(parameters);
	}

	public boolean hasScienceParameters() {
		return !getObservingParameters(p -> p instanceof ScienceParameters).isEmpty();
	}

	public boolean hasPhaseCalParameters() {
		return !getObservingParameters(p -> p instanceof PhaseCalParameters).isEmpty();
	}

	public boolean hasAmplitudeCalParameters() {
		return !getObservingParameters(p -> p instanceof AmplitudeCalParameters).isEmpty();
	}

	public boolean hasBandpassCalParameters() {
		return !getObservingParameters(p -> p instanceof BandpassCalParameters).isEmpty();
	}

	public boolean hasCheckSourceCalParameters() {
		return !getObservingParameters(p -> p instanceof CheckSourceCalParameters).isEmpty();
	}

	public ScienceParameters[] getScienceParametersList() {
		return getObservingParameters(p -> p instanceof ScienceParameters).toArray(new ScienceParameters[0]);
	}

	public Collection<ScienceParameters> getScienceParametersCollection() {
		return Arrays.asList(getScienceParametersList());
	}

	/** The first science parameters of this target, if it has any. */
	public Optional<ScienceParameters> getFirstScienceParameters() {
		// Empty when the target has no science parameters.
		return Arrays.stream(getScienceParametersList()).findFirst();
	}

	public PhaseCalParameters[] getPhaseCalParametersList() {
		return getObservingParameters(p -> p instanceof PhaseCalParameters).toArray(new PhaseCalParameters[0]);
	}

	public AmplitudeCalParameters[] getAmplitudeCalParametersList() {
		return getObservingParameters(p -> p instanceof AmplitudeCalParameters).toArray(new AmplitudeCalParameters[0]);
	}

	public BandpassCalParameters[] getBandpassCalParametersList() {
		return getObservingParameters(p -> p instanceof BandpassCalParameters).toArray(new BandpassCalParameters[0]);
	}

	public CheckSourceCalParameters[] getCheckSourceCalParametersList() {
		return getObservingParameters(p -> p instanceof CheckSourceCalParameters).toArray(new CheckSourceCalParameters[0]);
	}

	/** The reference by which other parts of the block point at this target. */
	EntityPartReferenceT getEntityPartReference() {
		EntityPartReferenceT ref = new EntityPartReferenceT();
		// The entity id is null while the target belongs to no block.
		ref.setEntityId(getSchedBlock() == null ? null : getSchedBlock().getEntityID());
		ref.setPartId(getCastorObject().getEntityPartId());
		return ref;
	}

	/**
	 * The label of the target in a tree: what it is observed for and its source, e.g. "Phase
	 * calibrator: query" or "Science target: TW Hya".
	 */
	@Override
	public String toTreeString(int depth, boolean expanded, boolean selected) {
		// Precedence, first match wins: a target with both science and phase calibration
		// parameters shows as "Science target".
		String kind = hasScienceParameters() ? "Science target" : hasPhaseCalParameters() ? "Phase calibrator"
				: hasBandpassCalParameters() ? "Bandpass calibrator" : hasAmplitudeCalParameters() ? "Amplitude calibrator"
						: hasCheckSourceCalParameters() ? "Check source" : "Target";
		FieldSource fs = getFieldSource();
		// A target without a field source shows only the kind and ": ".
		return kind + ": " + (fs == null ? "" : fs.getIsQuery() ? "query" : fs.getSourceName());
	}
}
