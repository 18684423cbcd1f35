/*
 * Baseline-correlator spectral window with nothing beyond the shared window behaviour; its factory
 * runs initAsNew, and BLBaseBandConfig uses it to create windows.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BLSpectralWindowT;

/**
 * A spectral window of the baseline correlator.
 */
public class BLSpectralWindow extends AbstractSpectralWindow {

	public BLSpectralWindow(BLSpectralWindowT castorObject) {
		super(castorObject);
	}

	public static BLSpectralWindow createBLSpectralWindow() {
		BLSpectralWindow window = new BLSpectralWindow(new BLSpectralWindowT());
		window.initAsNew();
		return window;
	}
}
