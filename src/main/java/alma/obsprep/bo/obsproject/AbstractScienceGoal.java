package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.AbstractScienceGoalT;
import alma.entity.xmlbinding.obsproject.CalibrationSetupParametersT;
import alma.entity.xmlbinding.obsproject.SpectralSetupParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.BOUtilities;

import java.util.Arrays;

/**
 * AbstractScienceGoal: what the goals of a proposal or programme have in common (science goals,
 * observatory goals, optical pointing goals).
 */
public abstract class AbstractScienceGoal extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected AbstractScienceGoal(AbstractScienceGoalT castorObject) {
		super(castorObject);
	}

	/** @return the goals among the given ones that are science goals, in order */
	public static ScienceGoal[] scienceGoals(AbstractScienceGoal[] goals) {
		// Order is kept and subclasses of ScienceGoal pass the filter. Null elements are dropped,
		// because isInstance is false for null. An empty array gives an empty array.
		return Arrays.stream(goals).filter(ScienceGoal.class::isInstance).toArray(ScienceGoal[]::new);
	}

	@Override
	public AbstractScienceGoalT getCastorObject() {
		return (AbstractScienceGoalT) super.getCastorObject();
	}

	public String getName() {
		return getCastorObject().getName();
	}

	public void setName(String name) {
		String old = getName();
		getCastorObject().setName(name);
		firePropertyChange("name", old, name);
	}

	/**
	 * @return the PI's free-text note on the goal
	 */
	public String getNote() {
		return getCastorObject().getNote();
	}

	public void setNote(String note) {
		String old = getNote();
		getCastorObject().setNote(note);
		firePropertyChange("note", old, note);
	}

	/** @return the spectral setup, made (with its defaults) for a goal that has none */
	public SpectralSetupParameters getSpectralSetupParameters() {
		// Creating the default goes through the setter, so this getter can fire a
		// spectralSetupParameters change from null.
		if (gettrueSpectralSetupParameters() == null)
			setSpectralSetupParameters(SpectralSetupParameters.createSpectralSetupParameters());
		return gettrueSpectralSetupParameters();
	}

	/**
	 * @return the spectral setup as stored, or null
	 */
	public SpectralSetupParameters gettrueSpectralSetupParameters() {
		return wrap(getCastorObject().getSpectralSetupParameters());
	}

	public void setSpectralSetupParameters(SpectralSetupParameters spectralSetupParameters) {
		SpectralSetupParameters old = gettrueSpectralSetupParameters();
		getCastorObject().setSpectralSetupParameters((SpectralSetupParametersT) adopt(spectralSetupParameters));
		firePropertyChange("spectralSetupParameters", old, spectralSetupParameters);
	}

	/** @return the calibration setup, made (with its defaults) for a goal that has none */
	public CalibrationSetupParameters getCalibrationSetupParameters() {
		// Unlike the spectral setup, the default is put on the bean directly, and no property
		// change fires.
		if (getCastorObject().getCalibrationSetupParameters() == null)
			getCastorObject().setCalibrationSetupParameters(
					(CalibrationSetupParametersT) adopt(CalibrationSetupParameters.createCalibrationSetupParameters()));
		return wrap(getCastorObject().getCalibrationSetupParameters());
	}

	/**
	 * @return the ObsUnitSet holding the scheduling blocks generated for the goal, or null (also
	 *         when the goal is in no project, or the set is no longer in the project's plan)
	 */
	public ObsUnitSet getObsUnitSet() {
		// The set is looked up by its entity ID on every call, so a set removed from the plan
		// yields null, not a stale object.
		String ref = getCastorObject().getObsUnitSetRef();
		BusinessObject root = BOUtilities.findTreeRoot(this);
		if (ref == null || !(root instanceof ObsProject) || ((ObsProject) root).getObsProgram() == null)
			return null;
		ObsUnitSet plan = ((ObsProject) root).getObsProgram().getObsPlan();
		return plan == null ? null : plan.findObsUnitSet(ref);
	}

	public void setObsUnitSet(ObsUnitSet obsUnitSet) {
		String old = getCastorObject().getObsUnitSetRef();
		// Only the entity ID is stored, and the event carries IDs, not objects. Null clears the
		// reference.
		String ref = obsUnitSet == null ? null : obsUnitSet.getEntityID();
		getCastorObject().setObsUnitSetRef(ref);
		firePropertyChange("obsUnitSet", old, ref);
	}
}
