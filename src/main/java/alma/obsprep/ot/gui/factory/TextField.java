package alma.obsprep.ot.gui.factory;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * TextField: a text field that can be made inactive (greyed, not editable); clicking into an
 * inactive field asks its handler to activate it.
 */
public class TextField extends JTextField {

	private static final long serialVersionUID = 1L;

	/**
	 * Told when the user clicks into the field while it is not active.
	 */
	private ActivationRequestHandler activationRequestHandler;

	private boolean active = true;

	public TextField(int columns) {
		super(columns);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Active fields behave as plain text fields; without a handler a click on an
				// inactive field does nothing extra.
				if (!active && activationRequestHandler != null) {
					activationRequestHandler.activationRequested(TextField.this);
					// Focus is asked for after the handler, which may have made the field active.
					requestFocusInWindow();
				}
			}
		});
	}

	public void setActivationRequestHandler(ActivationRequestHandler activationRequestHandler) {
		this.activationRequestHandler = activationRequestHandler;
	}

	/**
	 * Makes the field look and behave as active (editable) or inactive.
	 */
	public void setActive(boolean active) {
		this.active = active;
		// Made non-editable rather than disabled, so the field still receives the mouse press that
		// asks for activation.
		setEditable(active);
		setBackground(UIManager.getColor(active ? "TextField.background" : "TextField.inactiveBackground"));
	}

	/**
	 * Receives the requests of inactive fields to become active.
	 */
	public interface ActivationRequestHandler {

		void activationRequested(TextField source);
	}
}
