package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.PerformanceParametersT;
import alma.entity.xmlbinding.obsproject.ScienceGoalT;
import alma.entity.xmlbinding.obsproject.TargetParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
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
	public ScienceGoal(ScienceGoalT castorObject) {
		super(castorObject);
	}

	/** @return a new standard goal with its spectral, calibration and performance setups and no target */
	public static ScienceGoal createScienceGoal() {
		ScienceGoal goal = new ScienceGoal(new ScienceGoalT());
		goal.initAsNew();
		return goal;
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		setMode(MODE_STANDARD);
		setSpectralSetupParameters(SpectralSetupParameters.createSpectralSetupParameters());
		getCastorObject().setPerformanceParameters((PerformanceParametersT) adopt(PerformanceParameters.createPerformanceParameters()));
		getCalibrationSetupParameters();
	}

	@Override
	public ScienceGoalT getCastorObject() {
		return (ScienceGoalT) super.getCastorObject();
	}

	/**
	 * @return the observing mode, one of the MODE_ values
	 */
	public String getMode() {
		return getCastorObject().getMode();
	}

	public void setMode(String mode) {
		String old = getMode();
		getCastorObject().setMode(mode);
		firePropertyChange("mode", old, mode);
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
		return getCastorObject().getIsDescoped();
	}

	/**
	 * @return the proposal the goal belongs to: the proposal holding it, or the proposal of the
	 *         project whose programme holds it
	 * @throws UnknownEntityException when the goal belongs to no proposal
	 */
	public ObsProposal getObsProposal() throws UnknownEntityException {
		for (BusinessObject bo = getParent(); bo != null; bo = bo.getParent()) {
			if (bo instanceof ObsProposal)
				return (ObsProposal) bo;
			if (bo instanceof ObsProject && ((ObsProject) bo).getObsProposal() != null)
				return ((ObsProject) bo).getObsProposal();
		}
		throw new UnknownEntityException();
	}

	/**
	 * @return the goal this one was split from, or null
	 */
	public ScienceGoal getParentScienceGoal() {
		throw new UnsupportedOperationException("gap");
	}

	public PerformanceParameters getPerformanceParameters() {
		return wrap(getCastorObject().getPerformanceParameters());
	}

	public TargetParameters[] getTargetParameters() {
		return gettrueTargetParameters();
	}

	/**
	 * @return the target parameters as stored
	 */
	public TargetParameters[] gettrueTargetParameters() {
		return getCastorObject().getTargetParameters().stream().map(b -> (TargetParameters) wrap(b))
				.toArray(TargetParameters[]::new);
	}

	public TargetParameters getTargetParameters(int index) {
		return wrap(getCastorObject().getTargetParameters().get(index));
	}

	public int getTargetParametersCount() {
		return getCastorObject().getTargetParameters().size();
	}

	/**
	 * Adds a target to the goal.
	 */
	public void setTargetParameters(TargetParameters targetParameters) {
		getCastorObject().getTargetParameters().add((TargetParametersT) adopt(targetParameters));
		firePropertyChange("targetParameters", null, targetParameters);
	}

	/**
	 * @return the target the spectral setup is worked out for (the first target when the stored
	 *         position is out of range), or null for a goal without targets
	 */
	public TargetParameters getKeyTargetParameters() {
		int count = getTargetParametersCount();
		return count == 0 ? null : getTargetParameters(getKeyTargetParametersPosition() < count ? getKeyTargetParametersPosition() : 0);
	}

	/**
	 * @return the position of the key target among the targets
	 */
	public int getKeyTargetParametersPosition() {
		return getCastorObject().getKeyTargetParametersPosition();
	}

	/**
	 * Makes the target at the given position the key target.
	 */
	public void setKeyTargetParameters(int position) {
		int old = getKeyTargetParametersPosition();
		getCastorObject().setKeyTargetParametersPosition(position);
		firePropertyChange("keyTargetParametersPosition", old, position);
	}

	/**
	 * @return the only target of a goal that has one, else null
	 */
	public TargetParameters getSoleTargetParameters() {
		return getTargetParametersCount() == 1 ? getTargetParameters(0) : null;
	}

	/**
	 * @return the representative frequency, shifted to the sky frame
	 */
	public Frequency getRepresentativeFrequencyInSky() {
		return getSpectralSetupParameters().getRepresentativeFrequencyWithSkyOffset();
	}

	/**
	 * @return the receiver band of the spectral setup
	 */
	public ReceiverBand getReceiverBand() {
		return getSpectralSetupParameters().getReceiverBand();
	}

	public boolean isSolarScienceGoal() throws UnknownEntityException {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isSpectralScan() {
		return getSpectralSetupParameters().isSpectralScan();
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
