package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BLCorrelatorConfigurationT;
import alma.valuetypes.Time;

/**
 * The configuration of the baseline (12-m array) correlator.
 */
public class BLCorrelatorConfiguration extends AbstractCorrelatorConfiguration {

	public BLCorrelatorConfiguration(BLCorrelatorConfigurationT castorObject) {
		super(castorObject);
	}

	public static BLCorrelatorConfiguration createBLCorrelatorConfiguration() {
		throw new UnsupportedOperationException("gap");
	}

	public void setDumpDuration(Time dumpDuration) {
		throw new UnsupportedOperationException("gap");
	}
}
