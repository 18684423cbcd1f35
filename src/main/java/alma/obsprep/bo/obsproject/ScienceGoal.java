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
	/** The solar system object of a target that makes a goal solar. */
	public static final String SOLARSYSTEMOBJECT_SUN = "Sun";

	/**
	 * The kinds of science goal that need their own treatment.
	 */
	public enum ScienceGoalMode {
		STANDARD,
		STANDALONEACA,
		SOLAR
	}

	/** The scheduling block expert working on this goal; not part of the stored data. */
	private Object schedBlockExpert;

	/** The goal this one was split from (one per source cluster); not part of the stored data. */
	private ScienceGoal parentScienceGoal;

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
		// The result is unused; the getter is called here only for its effect on the new goal.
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
		// Solar is checked first, so a solar goal that also uses the ACA alone is SOLAR.
		if (isSolarScienceGoal())
			return ScienceGoalMode.SOLAR;
		return isStandAloneACA() ? ScienceGoalMode.STANDALONEACA : ScienceGoalMode.STANDARD;
	}

	/**
	 * @return true when the goal has been de-scoped
	 */
	public boolean getIsDescoped() {
		return getCastorObject().getIsDescoped();
	}

	/**
	 * @return the proposal the goal belongs to: the proposal holding it, or the proposal of the
	 *         project whose programme holds it, else that of the goal it was split from
	 * @throws UnknownEntityException when the goal belongs to no proposal
	 */
	public ObsProposal getObsProposal() throws UnknownEntityException {
		// The nearest proposal up the parent chain wins; a project without a proposal is passed
		// over and the walk goes on.
		for (BusinessObject bo = getParent(); bo != null; bo = bo.getParent()) {
			if (bo instanceof ObsProposal)
				return (ObsProposal) bo;
			if (bo instanceof ObsProject && ((ObsProject) bo).getObsProposal() != null)
				return ((ObsProject) bo).getObsProposal();
		}
		// A goal split from another may have no parent chain; the recursion ends at a goal that
		// was not split from one.
		if (parentScienceGoal != null)
			return parentScienceGoal.getObsProposal();
		throw new UnknownEntityException();
	}

	/**
	 * @return the goal this one was split from, or null
	 */
	public ScienceGoal getParentScienceGoal() {
		return parentScienceGoal;
	}

	/**
	 * Records the goal this one was split from.
	 */
	public void setParentScienceGoal(ScienceGoal parentScienceGoal) {
		this.parentScienceGoal = parentScienceGoal;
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
		// Each call builds a new array of wrappers; changing the array does not change the goal's
		// targets.
		return getCastorObject().getTargetParameters().stream().map(b -> (TargetParameters) wrap(b))
				.toArray(TargetParameters[]::new);
	}

	public TargetParameters getTargetParameters(int index) {
		return wrap(getCastorObject().getTargetParameters().get(index));
	}

	/**
	 * Removes a target from the goal; the key target stays the same target where it can.
	 *
	 * @return true if the target was one of the goal's
	 */
	public boolean removeTargetParameters(TargetParameters targetParameters) {
		// Read before removing, so the key target's new position can be found afterwards.
		TargetParameters key = getKeyTargetParameters();
		if (!getCastorObject().getTargetParameters().remove(targetParameters.getCastorObject()))
			return false;
		// If the key target was the removed one, or there was none, indexOf gives -1 and the key
		// falls back to 0. Example: with targets A, B, C and key C at 2, removing A moves the key
		// to 1.
		int position = getCastorObject().getTargetParameters().indexOf(key == null ? null : key.getCastorObject());
		getCastorObject().setKeyTargetParametersPosition(Math.max(position, 0));
		// Listeners get the removed target as the old value and null as the new one.
		firePropertyChange("targetParameters", targetParameters, null);
		return true;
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
		// A stored position at or past the count selects the first target.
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
		// Any position is stored; getKeyTargetParameters falls back to the first target when it is
		// out of range.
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

	/**
	 * @return true when a target of the goal is the Sun
	 */
	public boolean isSolarScienceGoal() throws UnknownEntityException {
		for (TargetParameters tp : getTargetParameters()) {
			// Case is ignored, so "SUN" and "sun" count too; a null object never matches.
			if (SOLARSYSTEMOBJECT_SUN.equalsIgnoreCase(tp.getSolarSystemObject()))
				return true;
		}
		return false;
	}

	public boolean isSpectralScan() {
		return getSpectralSetupParameters().isSpectralScan();
	}

	/**
	 * @return true when the goal uses the ACA without the 12 m array
	 */
	public boolean isStandAloneACA() {
		// The ACA resolution mode settles it without looking up a proposal.
		if (getPerformanceParameters().isAngularResolutionModeSACA())
			return true;
		try {
			// the supplemental call is for the 7 m array alone
			return getObsProposal().isSupplementalCallProposal();
		} catch (UnknownEntityException e) {
			// a goal split from another belongs to no proposal itself
			return parentScienceGoal != null && parentScienceGoal.isStandAloneACA();
		}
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
		// A new calculator is built per call; nothing is cached on the goal.
		return new ObservingTimeCalculator(this).getPeakDataRate(array, false);
	}

	/**
	 * @return the average data rate of the goal on the given array
	 */
	public DataRate getAverageDataRate(Array array)
			throws Phase1DataRateCalculator.UnableToDetermineInstantaneousDataRateException {
		return new ObservingTimeCalculator(this).getAverageDataRate(array);
	}

	/**
	 * @return the total time the goal requests on the given array
	 */
	public Time getTotalRequestedTime(Array array) throws InvalidObsProgramParametersException {
		return new ObservingTimeCalculator(this).getTotalRequestedTime(array);
	}

	/**
	 * @return the total time the goal requests on the given array, with the 7 m compact
	 *         configurations enabled or not
	 */
	public Time getTotalRequestedTime(Array array, boolean is7MCompactEnabled)
			throws InvalidObsProgramParametersException {
		return new ObservingTimeCalculator(this).getTotalRequestedTime(array, false, is7MCompactEnabled, false);
	}

	/**
	 * @return the time of the goal without its ACA part
	 */
	public Time getTotalTimeForSGWithoutACA(boolean is7MCompactEnabled)
			throws ObservingTimeCalculator.UnableToCalculateTimeEstimateException {
		return new ObservingTimeCalculator(this).getTotalTimeForScienceGoal(false, true, false, is7MCompactEnabled);
	}
}
