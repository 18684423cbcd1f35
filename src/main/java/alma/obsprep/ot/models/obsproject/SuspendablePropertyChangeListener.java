package alma.obsprep.ot.models.obsproject;

import alma.obsprep.guiutil.mvc.Model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Listens to a business object and republishes the model on its changes, unless switched off
 * while the model itself changes the object.
 */
public class SuspendablePropertyChangeListener implements PropertyChangeListener {

	private final Model model;

	private boolean enabled = true;

	public SuspendablePropertyChangeListener(Model model) {
		this.model = model;
	}

	/**
	 * @param enabled false to ignore changes until enabled again
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// While disabled, changes are dropped, not queued: enabling again does not republish what
		// was missed.
		if (enabled) {
			model.publish();
		}
	}
}
