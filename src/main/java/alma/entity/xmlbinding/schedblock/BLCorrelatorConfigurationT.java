/*
 * Extends the shared correlator settings with a single dump duration, a TimeT held by reference
 * and null until set.
 */
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.TimeT;

/**
 * Castor bean of a baseline correlator configuration.
 */
public class BLCorrelatorConfigurationT extends AbstractCorrelatorConfigurationT {

	private static final long serialVersionUID = 1L;

	private TimeT dumpDuration;

	public TimeT getDumpDuration() {
		return dumpDuration;
	}

	public void setDumpDuration(TimeT dumpDuration) {
		this.dumpDuration = dumpDuration;
	}
}
