package alma.obsprep.ot.gui.resources;

import java.awt.Color;

/**
 * ColorPalette.
 */
public class ColorPalette {

	/**
	 * @return the colour that marks invalid input
	 */
	public Color getErrorColor() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the colour of valid input
	 */
	public Color getForegroundColor() {
		throw new UnsupportedOperationException("gap");
	}
}
