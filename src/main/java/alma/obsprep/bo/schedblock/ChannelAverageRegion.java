/*
 * Describes one run of channels of a spectral window by its start channel and channel count, each
 * set through a setter that reports the change. A new region comes from the factory and is
 * attached to a window with addChannelAverageRegion.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ChannelAverageRegionT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * A range of channels of a spectral window that is averaged.
 */
public class ChannelAverageRegion extends BusinessObject {

	public ChannelAverageRegion(ChannelAverageRegionT castorObject) {
		super(castorObject);
	}

	@Override
	public ChannelAverageRegionT getCastorObject() {
		return (ChannelAverageRegionT) super.getCastorObject();
	}

	public static ChannelAverageRegion createChannelAverageRegion() {
		ChannelAverageRegion region = new ChannelAverageRegion(new ChannelAverageRegionT());
		region.initAsNew();
		return region;
	}

	public void setStartChannel(int startChannel) {
		// The old value is read before the set so the event carries both values.
		int old = getCastorObject().getStartChannel();
		getCastorObject().setStartChannel(startChannel);
		firePropertyChange("startChannel", old, startChannel);
	}

	public void setNumberChannels(int numberChannels) {
		int old = getCastorObject().getNumberChannels();
		getCastorObject().setNumberChannels(numberChannels);
		firePropertyChange("numberChannels", old, numberChannels);
	}
}
