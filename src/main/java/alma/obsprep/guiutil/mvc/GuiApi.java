package alma.obsprep.guiutil.mvc;

import alma.obsprep.ot.gui.resources.ColorPalette;

/**
 * What a {@link View} asks of the surrounding GUI, such as the colours to mark fields with.
 */
public interface GuiApi {

	/**
	 * @return the palette to colour valid and invalid fields with
	 */
	ColorPalette getColorPalette();

	/**
	 * The GuiApi a View has before the GUI assigns its own.
	 */
	class Default implements GuiApi {

		@Override
		public ColorPalette getColorPalette() {
			// Each call returns a new palette.
			return new ColorPalette();
		}
	}
}
