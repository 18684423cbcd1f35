package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.guiutil.mvc.Model;

/**
 * Model of the control and performance parameters of a science goal.
 */
public class SfiControlParameterModel extends Model {

	/**
	 * Which end of the achievable angular resolutions is asked for.
	 */
	public enum RequestAngularResolutionEnum {
		FINEST,
		COARSEST
	}

	public SfiControlParameterModel(Object document) {
		super(document);
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Selects the arrays the goal is scheduled on from its settled observing mode.
	 */
	public void setACAScheduling() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @param inTransition true while the goal's documents are being switched, so that no
	 *            defaults are applied in between
	 */
	public void setModelInTransitionState(boolean inTransition) {
		throw new UnsupportedOperationException("gap");
	}
}
