/*
 * Baseline-correlator kind of correlator configuration: it adds a dump duration next to the
 * inherited integration and channel average durations, and makes baseband configurations of the
 * baseline kind. Build new ones with the factory so that initAsNew sets all three durations to
 * zero.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BLBaseBandConfigT;
import alma.entity.xmlbinding.schedblock.BLCorrelatorConfigurationT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.valuetypes.Time;

/**
 * The configuration of the baseline (12-m array) correlator.
 */
public class BLCorrelatorConfiguration extends AbstractCorrelatorConfiguration {

	public BLCorrelatorConfiguration(BLCorrelatorConfigurationT castorObject) {
		super(castorObject);
	}

	@Override
	public BLCorrelatorConfigurationT getCastorObject() {
		return (BLCorrelatorConfigurationT) super.getCastorObject();
	}

	/** A new configuration also has a zero dump duration. */
	@Override
	protected void initAsNew() {
		// Runs first so the inherited durations are set before the dump duration.
		super.initAsNew();
		getCastorObject().setDumpDuration((TimeT) adopt(Time.createTime()));
	}

	@Override
	AbstractBaseBandConfig createBaseBandConfig() {
		return new BLBaseBandConfig(new BLBaseBandConfigT());
	}

	public static BLCorrelatorConfiguration createBLCorrelatorConfiguration() {
		BLCorrelatorConfiguration configuration = new BLCorrelatorConfiguration(new BLCorrelatorConfigurationT());
		configuration.initAsNew();
		return configuration;
	}

	public void setDumpDuration(Time dumpDuration) {
		// Read before the set for the change event.
		Time old = wrap(getCastorObject().getDumpDuration());
		getCastorObject().setDumpDuration((TimeT) adopt(dumpDuration));
		firePropertyChange("dumpDuration", old, dumpDuration);
	}
}
