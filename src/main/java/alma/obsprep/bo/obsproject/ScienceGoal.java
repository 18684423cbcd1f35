package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.etc.Phase1DataRateCalculator;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.valuetypes.DataRate;
import alma.valuetypes.Frequency;
import alma.valuetypes.Time;

/**
 * ScienceGoal: one science goal of a proposal or programme: its targets, spectral setup,
 * calibration and performance parameters.
 */
public class ScienceGoal extends AbstractScienceGoal {

	/** Observing mode: standard. */
	public static final String MODE_STANDARD = "Standard";
	/** Observing mode: other (non-standard). */
	public static final String MODE_OTHER = "Other";

	/**
	 * The kinds of science goal that need their own treatment.
	 */
	public enum ScienceGoalMode {
		STANDALONEACA,
		SOLAR
	}

	/** The scheduling block expert working on this goal; not part of the stored data. */
	private Object schedBlockExpert;

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected ScienceGoal(Object castorObject) {
		super(castorObject);
	}

	public static ScienceGoal createScienceGoal() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the observing mode, one of the MODE_ values
	 */
	public String getMode() {
		throw new UnsupportedOperationException("gap");
	}

	public void setMode(String mode) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the kind of the goal, found through the proposal it belongs to
	 */
	public ScienceGoalMode getScienceGoalMode() throws UnknownEntityException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return true when the goal has been de-scoped
	 */
	public boolean getIsDescoped() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the proposal the goal belongs to
	 */
	public ObsProposal getObsProposal() throws UnknownEntityException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the goal this one was split from, or null
	 */
	public ScienceGoal getParentScienceGoal() {
		throw new UnsupportedOperationException("gap");
	}

	public PerformanceParameters getPerformanceParameters() {
		throw new UnsupportedOperationException("gap");
	}

	public TargetParameters[] getTargetParameters() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the target parameters as stored
	 */
	public TargetParameters[] gettrueTargetParameters() {
		throw new UnsupportedOperationException("gap");
	}

	public TargetParameters getTargetParameters(int index) {
		throw new UnsupportedOperationException("gap");
	}

	public int getTargetParametersCount() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Adds a target to the goal.
	 */
	public void setTargetParameters(TargetParameters targetParameters) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the target the spectral setup is worked out for
	 */
	public TargetParameters getKeyTargetParameters() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the position of the key target among the targets
	 */
	public int getKeyTargetParametersPosition() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Makes the target at the given position the key target.
	 */
	public void setKeyTargetParameters(int position) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the only target of a goal that has one
	 */
	public TargetParameters getSoleTargetParameters() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the representative frequency, shifted to the sky frame
	 */
	public Frequency getRepresentativeFrequencyInSky() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the receiver band of the spectral setup
	 */
	public ReceiverBand getReceiverBand() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isSolarScienceGoal() throws UnknownEntityException {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isSpectralScan() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return true when the goal uses the ACA without the 12 m array
	 */
	public boolean isStandAloneACA() {
		throw new UnsupportedOperationException("gap");
	}

	public Object getSchedBlockExpert() {
		return schedBlockExpert;
	}

	public void setSchedBlockExpert(Object schedBlockExpert) {
		this.schedBlockExpert = schedBlockExpert;
	}

	/**
	 * @return the peak data rate of the goal on the given array
	 */
	public DataRate getDataRate(Array array)
			throws Phase1DataRateCalculator.UnableToDetermineInstantaneousDataRateException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the average data rate of the goal on the given array
	 */
	public DataRate getAverageDataRate(Array array)
			throws Phase1DataRateCalculator.UnableToDetermineInstantaneousDataRateException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the total time the goal requests on the given array
	 */
	public Time getTotalRequestedTime(Array array) throws InvalidObsProgramParametersException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the total time the goal requests on the given array, with the 7 m compact
	 *         configurations enabled or not
	 */
	public Time getTotalRequestedTime(Array array, boolean is7MCompactEnabled)
			throws InvalidObsProgramParametersException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the time of the goal without its ACA part
	 */
	public Time getTotalTimeForSGWithoutACA(boolean is7MCompactEnabled)
			throws ObservingTimeCalculator.UnableToCalculateTimeEstimateException {
		throw new UnsupportedOperationException("gap");
	}
}
