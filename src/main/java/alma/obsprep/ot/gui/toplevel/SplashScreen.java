package alma.obsprep.ot.gui.toplevel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * SplashScreen: a picture with one or two lines of text and a progress message, in an
 * undecorated window in the middle of the screen.
 */
public class SplashScreen extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * A single space, so the message row keeps its height when the window is packed before any
	 * message arrives.
	 */
	private final JLabel message = new JLabel(" ", SwingConstants.CENTER);
	private JWindow window;

	/**
	 * @param imageName resource name of the picture to show, beside the classes of
	 *            {@code alma.obsprep.ot.gui.resources}
	 * @param line1 first line of text under the picture
	 * @param line2 second line of text, or null
	 */
	public SplashScreen(String imageName, String line1, String line2) {
		super(new BorderLayout());
		setBackground(Color.WHITE);
		setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
		// The name is resolved relative to the package of Icons. A missing image fails here, at
		// construction, not later when the window is shown.
		URL url = alma.obsprep.ot.gui.resources.Icons.class.getResource(imageName);
		if (url == null) {
			throw new IllegalArgumentException("No splash image " + imageName + " among the resources");
		}
		add(new JLabel(new ImageIcon(url)), BorderLayout.NORTH);
		JPanel text = new JPanel(new BorderLayout());
		text.setOpaque(false);
		JLabel l1 = new JLabel(line1, SwingConstants.CENTER);
		l1.setFont(l1.getFont().deriveFont(Font.BOLD, 16f));
		text.add(l1, BorderLayout.NORTH);
		if (line2 != null) {
			text.add(new JLabel(line2, SwingConstants.CENTER), BorderLayout.CENTER);
		}
		text.add(message, BorderLayout.SOUTH);
		text.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		add(text, BorderLayout.CENTER);
	}

	/**
	 * Shows or hides the splash window.
	 */
	public void display(boolean visible) {
		// The window is built on the first call, packed once, and centred on the screen (null
		// relative component).
		if (window == null) {
			window = new JWindow();
			window.add(this);
			window.pack();
			window.setLocationRelativeTo(null);
		}
		window.setVisible(visible);
	}

	/**
	 * Shows a progress message.
	 */
	public void setMessage(String message) {
		this.message.setText(message);
		// Paints right away instead of waiting for the event queue, which startup work may keep
		// busy.
		this.message.paintImmediately(this.message.getVisibleRect());
	}

	/**
	 * Closes the splash window and frees its resources.
	 */
	public void dispose() {
		if (window != null) {
			window.dispose();
			// Cleared so that a later display() builds a new window.
			window = null;
		}
	}
}
