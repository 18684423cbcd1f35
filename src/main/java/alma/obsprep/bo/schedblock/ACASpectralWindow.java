/*
 * Spectral window of the ACA correlator. Its public factory wraps a fresh bean, runs initAsNew,
 * and is what ACABaseBandConfig returns.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ACASpectralWindowT;

/**
 * A spectral window of the ACA correlator.
 */
public class ACASpectralWindow extends AbstractSpectralWindow {

	public ACASpectralWindow(ACASpectralWindowT castorObject) {
		super(castorObject);
	}

	public static ACASpectralWindow createACASpectralWindow() {
		ACASpectralWindow window = new ACASpectralWindow(new ACASpectralWindowT());
		window.initAsNew();
		return window;
	}
}
