package alma.obsprep.ot.gui.toplevel;

import javax.swing.JPanel;

/**
 * SplashScreen.
 */
public class SplashScreen extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * @param imageName resource name of the picture to show
	 * @param line1 first line of text under the picture
	 * @param line2 second line of text, or null
	 */
	public SplashScreen(String imageName, String line1, String line2) {
		super();
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Shows or hides the splash window.
	 */
	public void display(boolean visible) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Shows a progress message.
	 */
	public void setMessage(String message) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Closes the splash window and frees its resources.
	 */
	public void dispose() {
		throw new UnsupportedOperationException("gap");
	}
}
