package alma.obsprep.bo.annotations;

import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;

/**
 * SpectralWindowI.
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
			throw new UnsupportedOperationException("gap");
		}

		/**
		 * @return the use with the lower sideband switched on or off and the upper one unchanged
		 */
		public SideBandUse enableLSB(boolean enable) {
			throw new UnsupportedOperationException("gap");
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
