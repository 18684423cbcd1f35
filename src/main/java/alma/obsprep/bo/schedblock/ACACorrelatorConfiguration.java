/*
 * ACA correlator configuration. The package-private factory wraps a fresh bean and runs initAsNew,
 * and createBaseBandConfig supplies ACA baseband configurations.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ACABaseBandConfigT;
import alma.entity.xmlbinding.schedblock.ACACorrelatorConfigurationT;

/**
 * The configuration of the ACA correlator.
 */
public class ACACorrelatorConfiguration extends AbstractCorrelatorConfiguration {

	public ACACorrelatorConfiguration(ACACorrelatorConfigurationT castorObject) {
		super(castorObject);
	}

	static ACACorrelatorConfiguration createACACorrelatorConfiguration() {
		ACACorrelatorConfiguration configuration = new ACACorrelatorConfiguration(new ACACorrelatorConfigurationT());
		configuration.initAsNew();
		return configuration;
	}

	@Override
	AbstractBaseBandConfig createBaseBandConfig() {
		// The baseband wraps a fresh empty bean and is returned without initAsNew, unlike the
		// configuration's own factory.
		return new ACABaseBandConfig(new ACABaseBandConfigT());
	}
}
