package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.guiutil.mvc.Model;

/**
 * Model of the spectral setup of a science goal.
 */
public class SpectralSetupParametersModel extends Model {

	public SpectralSetupParametersModel(Object document) {
		super(document);
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Publishes the representative spectral window again, e.g. after the source velocity changed.
	 */
	public void publishRepSpectralWindow() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return whether the model is being set up, during which edits are not written back
	 */
	public boolean isConfiguring() {
		throw new UnsupportedOperationException("gap");
	}
}
