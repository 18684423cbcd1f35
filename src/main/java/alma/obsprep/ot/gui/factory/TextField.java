package alma.obsprep.ot.gui.factory;

import javax.swing.JTextField;

/**
 * TextField.
 */
public class TextField extends JTextField {

	private static final long serialVersionUID = 1L;

	/**
	 * Told when the user clicks into the field while it is not active.
	 */
	private ActivationRequestHandler activationRequestHandler;

	public TextField(int columns) {
		super(columns);
	}

	public void setActivationRequestHandler(ActivationRequestHandler activationRequestHandler) {
		this.activationRequestHandler = activationRequestHandler;
	}

	/**
	 * Makes the field look and behave as active (editable) or inactive.
	 */
	public void setActive(boolean active) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Receives the requests of inactive fields to become active.
	 */
	public interface ActivationRequestHandler {

		void activationRequested(TextField source);
	}
}
