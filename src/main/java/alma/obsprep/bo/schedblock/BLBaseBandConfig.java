/*
 * Baseband configuration for the baseline correlator; each window it creates is a new baseline
 * spectral window built by that class's factory.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BLBaseBandConfigT;

/**
 * The baseline correlator configuration of one baseband.
 */
public class BLBaseBandConfig extends AbstractBaseBandConfig {

	public BLBaseBandConfig(BLBaseBandConfigT castorObject) {
		super(castorObject);
	}

	@Override
	public AbstractSpectralWindow createSpectralWindow() {
		return BLSpectralWindow.createBLSpectralWindow();
	}
}
