package alma.obsprep.bo.annotations;

import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;

/**
 * A spectral window of a baseband configuration, with the sidebands it uses.
 */
public interface SpectralWindowI {

	/**
	 * Which sidebands of a spectral window are used.
	 */
	public enum SideBandUse {
		NONE,
		LSB,
		USB,
		BOTH;

		/**
		 * @return the use with the upper sideband switched on or off and the lower one unchanged
		 */
		public SideBandUse enableUSB(boolean enable) {
			// Example: LSB.enableUSB(true) gives BOTH, and USB.enableUSB(false) gives NONE.
			return of(this == LSB || this == BOTH, enable);
		}

		/**
		 * @return the use with the lower sideband switched on or off and the upper one unchanged
		 */
		public SideBandUse enableLSB(boolean enable) {
			// Example: BOTH.enableLSB(false) gives USB, and NONE.enableLSB(true) gives LSB.
			return of(enable, this == USB || this == BOTH);
		}

		private static SideBandUse of(boolean lsb, boolean usb) {
			// Maps the two flags onto the four constants; every combination has one.
			return lsb ? (usb ? BOTH : LSB) : (usb ? USB : NONE);
		}
	}

	/**
	 * @return the science window this window was built from, or null
	 */
	ScienceSpectralWindow getScienceSpectralWindow();

	/**
	 * @return the window describing the lower sideband
	 */
	AbstractSpectralWindow getLSB();

	SideBandUse getSideBandUse();

	void changeSideBandUse(SideBandUse use);

	int getSpectralAveragingFactor();
}
