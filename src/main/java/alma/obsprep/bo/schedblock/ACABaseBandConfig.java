/*
 * Baseband configuration of the ACA correlator; its only specialisation is that
 * createSpectralWindow makes ACA spectral windows.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ACABaseBandConfigT;

/**
 * The ACA correlator configuration of one baseband.
 */
public class ACABaseBandConfig extends AbstractBaseBandConfig {

	public ACABaseBandConfig(ACABaseBandConfigT castorObject) {
		super(castorObject);
	}

	@Override
	public AbstractSpectralWindow createSpectralWindow() {
		return ACASpectralWindow.createACASpectralWindow();
	}
}
