package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ACACorrelatorConfigurationT;

/**
 * The configuration of the ACA correlator.
 */
public class ACACorrelatorConfiguration extends AbstractCorrelatorConfiguration {

	public ACACorrelatorConfiguration(ACACorrelatorConfigurationT castorObject) {
		super(castorObject);
	}
}
