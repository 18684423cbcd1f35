package alma.obsprep.bo.schedblock;

import alma.obsprep.bo.obsproject.ControlBlock;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnit;
import alma.obsprep.bo.obsproject.Preconditions;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.KeywordValue;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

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

	public SchedBlock(alma.entity.xmlbinding.schedblock.SchedBlock castorObject) {
		super(castorObject);
	}

	/** Creates a new scheduling block with its defaults. */
	public static SchedBlock createSchedBlock() {
		throw new UnsupportedOperationException("gap");
	}

	/** Creates a field source and adds it to this scheduling block. */
	public FieldSource createFieldSource() {
		throw new UnsupportedOperationException("gap");
	}

	/** Creates a spectral spec and adds it to this scheduling block. */
	public SpectralSpec createSpectralSpec() {
		throw new UnsupportedOperationException("gap");
	}

	/** Creates a target and adds it to this scheduling block. */
	public Target createTarget() {
		throw new UnsupportedOperationException("gap");
	}

	public ScienceParameters createScienceParameters() {
		throw new UnsupportedOperationException("gap");
	}

	public PhaseCalParameters createPhaseCalParameters() {
		throw new UnsupportedOperationException("gap");
	}

	public PointingCalParameters createPointingCalParameters() {
		throw new UnsupportedOperationException("gap");
	}

	public AmplitudeCalParameters createAmplitudeCalParameters() {
		throw new UnsupportedOperationException("gap");
	}

	public PolarizationCalParameters createPolarizationCalParameters() {
		throw new UnsupportedOperationException("gap");
	}

	public FocusCalParameters createFocusCalParameters() {
		throw new UnsupportedOperationException("gap");
	}

	public BandpassCalParameters createBandpassCalParameters() {
		throw new UnsupportedOperationException("gap");
	}

	public void addSpectralSpec(SpectralSpec spectralSpec) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Returns the targets of this scheduling block, all of them or those the filter accepts.
	 */
	public List<Target> getAllTargets(Optional<Predicate<Target>> filter) {
		throw new UnsupportedOperationException("gap");
	}

	/** The targets with science parameters. */
	public List<Target> getScienceTargets() {
		throw new UnsupportedOperationException("gap");
	}

	public FieldSource[] getFieldSource() {
		throw new UnsupportedOperationException("gap");
	}

	public AbstractInstrumentSpec[] getInstrumentSpec() {
		throw new UnsupportedOperationException("gap");
	}

	public ObservingParameters[] getObservingParameters() {
		throw new UnsupportedOperationException("gap");
	}

	public String getNote() {
		throw new UnsupportedOperationException("gap");
	}

	public String getStatus() {
		throw new UnsupportedOperationException("gap");
	}

	/** The observing control of this block, e.g. the array it requests. */
	public ControlBlock getObsUnitControl() {
		throw new UnsupportedOperationException("gap");
	}

	public int getObservingGroupCount() {
		throw new UnsupportedOperationException("gap");
	}

	public KeywordValue[] getExpertParameter() {
		throw new UnsupportedOperationException("gap");
	}

	public String getModeName() {
		throw new UnsupportedOperationException("gap");
	}

	public String getModeType() {
		throw new UnsupportedOperationException("gap");
	}

	/** Tells whether the block uses a standard observing mode. */
	public boolean getStandardMode() {
		throw new UnsupportedOperationException("gap");
	}

	public Preconditions getPreconditions() {
		throw new UnsupportedOperationException("gap");
	}

	public SchedulingConstraints getSchedulingConstraints() {
		throw new UnsupportedOperationException("gap");
	}

	public SchedBlockControl getSchedBlockControl() {
		throw new UnsupportedOperationException("gap");
	}

	/** The context this block was generated in, if it was generated. */
	public SBGenerationContext getSbGenerationContext() {
		throw new UnsupportedOperationException("gap");
	}

	public void setSbGenerationContext(SBGenerationContext sbGenerationContext) {
		throw new UnsupportedOperationException("gap");
	}

	/** Tells whether this is a 12-m block for the compact (TM2) configuration. */
	public boolean is12mCompactArraySB() {
		throw new UnsupportedOperationException("gap");
	}

	/** Tells whether this is a 12-m block for the extended (TM1) configuration. */
	public boolean is12mExtendedArraySB() {
		throw new UnsupportedOperationException("gap");
	}

	/** Tells whether this is a total-power science block. */
	public boolean isTotalPowerScienceSB() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sets the document revision to the one of the current data model.
	 */
	public void updateRevisionNumberToCurrent() throws ObsProject.UnableToGetDocumentRevisionNumberException {
		throw new UnsupportedOperationException("gap");
	}
}
