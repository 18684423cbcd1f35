package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.TargetT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

import java.util.Collection;
import java.util.Optional;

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

	public static Target createTarget() {
		throw new UnsupportedOperationException("gap");
	}

	public String getName() {
		throw new UnsupportedOperationException("gap");
	}

	/** The scheduling block this target belongs to. */
	public SchedBlock getSchedBlock() {
		throw new UnsupportedOperationException("gap");
	}

	public FieldSource getFieldSource() {
		throw new UnsupportedOperationException("gap");
	}

	public void setFieldSource(FieldSource fieldSource) {
		throw new UnsupportedOperationException("gap");
	}

	public SpectralSpec getSpectralSpec() {
		throw new UnsupportedOperationException("gap");
	}

	public void setSpectralSpec(SpectralSpec spectralSpec) {
		throw new UnsupportedOperationException("gap");
	}

	public AbstractInstrumentSpec getAbstractInstrumentSpec() {
		throw new UnsupportedOperationException("gap");
	}

	public void setAbstractInstrumentSpec(AbstractInstrumentSpec instrumentSpec) {
		throw new UnsupportedOperationException("gap");
	}

	/** The indices of the observing groups this target is intended for. */
	public Integer[] getIntendedObservingGroupList() {
		throw new UnsupportedOperationException("gap");
	}

	public void addToIntendedObservingGroupList(Integer observingGroupIndex) {
		throw new UnsupportedOperationException("gap");
	}

	/** All observing parameters of this target, of any kind. */
	public ObservingParameters[] getObservingParameters() {
		throw new UnsupportedOperationException("gap");
	}

	public void addObservingParameters(ObservingParameters observingParameters) {
		throw new UnsupportedOperationException("gap");
	}

	public void removeObservingParameters(ObservingParameters observingParameters) {
		throw new UnsupportedOperationException("gap");
	}

	/** Tells whether these very parameters are attached to this target. */
	public boolean hasTheParameters(ObservingParameters observingParameters) {
		throw new UnsupportedOperationException("gap");
	}

	public void addScienceParameters(ScienceParameters parameters) {
		throw new UnsupportedOperationException("gap");
	}

	public void addPhaseCalParameters(PhaseCalParameters parameters) {
		throw new UnsupportedOperationException("gap");
	}

	public void addPointingCalParameters(PointingCalParameters parameters) {
		throw new UnsupportedOperationException("gap");
	}

	public void addAmplitudeCalParameters(AmplitudeCalParameters parameters) {
		throw new UnsupportedOperationException("gap");
	}

	public void addPolarizationCalParameters(PolarizationCalParameters parameters) {
		throw new UnsupportedOperationException("gap");
	}

	public void addFocusCalParameters(FocusCalParameters parameters) {
		throw new UnsupportedOperationException("gap");
	}

	public void addBandpassCalParameters(BandpassCalParameters parameters) {
		throw new UnsupportedOperationException("gap");
	}

	public boolean hasScienceParameters() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean hasPhaseCalParameters() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean hasAmplitudeCalParameters() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean hasBandpassCalParameters() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean hasCheckSourceCalParameters() {
		throw new UnsupportedOperationException("gap");
	}

	public ScienceParameters[] getScienceParametersList() {
		throw new UnsupportedOperationException("gap");
	}

	public Collection<ScienceParameters> getScienceParametersCollection() {
		throw new UnsupportedOperationException("gap");
	}

	/** The first science parameters of this target, if it has any. */
	public Optional<ScienceParameters> getFirstScienceParameters() {
		throw new UnsupportedOperationException("gap");
	}

	public PhaseCalParameters[] getPhaseCalParametersList() {
		throw new UnsupportedOperationException("gap");
	}

	public AmplitudeCalParameters[] getAmplitudeCalParametersList() {
		throw new UnsupportedOperationException("gap");
	}

	public BandpassCalParameters[] getBandpassCalParametersList() {
		throw new UnsupportedOperationException("gap");
	}

	public CheckSourceCalParameters[] getCheckSourceCalParametersList() {
		throw new UnsupportedOperationException("gap");
	}
}
