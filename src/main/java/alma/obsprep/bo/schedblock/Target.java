package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.TargetT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ArrayUtils;

/**
 * A target of a scheduling block: a field source observed with an instrument spec and one or more
 * sets of observing parameters (science or calibration), in some observing groups.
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

	public Target(TargetT castorObject) {
		super(castorObject);
	}

	@Override
	public TargetT getCastorObject() {
		return (TargetT) super.getCastorObject();
	}

	/** @return the scheduling block of this target, which holds the parts the target refers to. */
	private SchedBlock schedBlock() {
		SchedBlock sb = getSchedBlock();
		if (sb == null) {
			throw new IllegalStateException("The target belongs to no scheduling block");
		}
		return sb;
	}

	/** @return the observing parameters of this target that the filter accepts, in order. */
	private List<ObservingParameters> getObservingParameters(Predicate<ObservingParameters> filter) {
		SchedBlock sb = getSchedBlock();
		if (sb == null) {
			return List.of();
		}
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
		return fieldSource == null ? null : fieldSource.gettrueSourceName();
	}

	/** The scheduling block this target belongs to. */
	public SchedBlock getSchedBlock() {
		return getParent() instanceof SchedBlock ? (SchedBlock) getParent() : null;
	}

	public FieldSource getFieldSource() {
		SchedBlock sb = getSchedBlock();
		return sb == null ? null : sb.findFieldSource(getCastorObject().getFieldSourceRef());
	}

	public void setFieldSource(FieldSource fieldSource) {
		FieldSource old = getFieldSource();
		getCastorObject().setFieldSourceRef(schedBlock().include(fieldSource));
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
		return sb == null ? null : sb.findInstrumentSpec(getCastorObject().getAbstractInstrumentSpecRef());
	}

	public void setAbstractInstrumentSpec(AbstractInstrumentSpec instrumentSpec) {
		AbstractInstrumentSpec old = getAbstractInstrumentSpec();
		getCastorObject().setAbstractInstrumentSpecRef(schedBlock().include(instrumentSpec));
		firePropertyChange("abstractInstrumentSpec", old, instrumentSpec);
	}

	/** The indices of the observing groups this target is intended for. */
	public Integer[] getIntendedObservingGroupList() {
		Integer[] groups = getCastorObject().getIntendedObservingGroupList();
		return groups == null ? new Integer[0] : groups.clone();
	}

	public void addToIntendedObservingGroupList(Integer observingGroupIndex) {
		Integer[] groups = getCastorObject().getIntendedObservingGroupList();
		getCastorObject().setIntendedObservingGroupList(ArrayUtils.add(groups, observingGroupIndex));
		firePropertyChange("intendedObservingGroupList", null, observingGroupIndex);
	}

	/** All observing parameters of this target, of any kind. */
	public ObservingParameters[] getObservingParameters() {
		return getObservingParameters(p -> true).toArray(new ObservingParameters[0]);
	}

	public void addObservingParameters(ObservingParameters observingParameters) {
		if (!hasTheParameters(observingParameters)) {
			getCastorObject().getObservingParametersRef().add(schedBlock().include(observingParameters));
			firePropertyChange("observingParameters", null, observingParameters);
		}
	}

	public void removeObservingParameters(ObservingParameters observingParameters) {
		String partId = observingParameters.getCastorObject().getEntityPartId();
		if (getCastorObject().getObservingParametersRef().removeIf(ref -> ref.getPartId().equals(partId))) {
			firePropertyChange("observingParameters", observingParameters, null);
		}
	}

	/** Tells whether these very parameters are attached to this target. */
	public boolean hasTheParameters(ObservingParameters observingParameters) {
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
}
