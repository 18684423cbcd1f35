package alma.obsprep.ot.models.obsproject;

import alma.obsprep.guiutil.mvc.Model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Listens to a business object and republishes the model on its changes, unless switched off
 * while the model itself changes the object.
 */
public class SuspendablePropertyChangeListener implements PropertyChangeListener {

	public SuspendablePropertyChangeListener(Model model) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @param enabled false to ignore changes until enabled again
	 */
	public void setEnabled(boolean enabled) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		throw new UnsupportedOperationException("gap");
	}
}
