package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * AbstractScienceGoal: what the goals of a proposal or programme have in common (science goals,
 * observatory goals, optical pointing goals).
 */
public abstract class AbstractScienceGoal extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected AbstractScienceGoal(Object castorObject) {
		super(castorObject);
	}

	public String getName() {
		throw new UnsupportedOperationException("gap");
	}

	public void setName(String name) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the PI's free-text note on the goal
	 */
	public String getNote() {
		throw new UnsupportedOperationException("gap");
	}

	public SpectralSetupParameters getSpectralSetupParameters() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the spectral setup as stored, or null
	 */
	public SpectralSetupParameters gettrueSpectralSetupParameters() {
		throw new UnsupportedOperationException("gap");
	}

	public void setSpectralSetupParameters(SpectralSetupParameters spectralSetupParameters) {
		throw new UnsupportedOperationException("gap");
	}

	public CalibrationSetupParameters getCalibrationSetupParameters() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the ObsUnitSet holding the scheduling blocks generated for the goal, or null
	 */
	public ObsUnitSet getObsUnitSet() {
		throw new UnsupportedOperationException("gap");
	}

	public void setObsUnitSet(ObsUnitSet obsUnitSet) {
		throw new UnsupportedOperationException("gap");
	}
}
