package alma.obsprep.ot.gui.resources;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * ColorPalette: the colours that mark valid and invalid input.
 */
public class ColorPalette {

	/**
	 * @return the colour that marks invalid input
	 */
	public Color getErrorColor() {
		return Color.RED;
	}

	/**
	 * @return the colour of valid input: the look and feel's text colour
	 */
	public Color getForegroundColor() {
		Color c = UIManager.getColor("TextField.foreground");
		// Falls back to black where the look and feel defines no text colour.
		return c != null ? c : Color.BLACK;
	}
}
