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

	public static ChannelAverageRegion createChannelAverageRegion() {
		throw new UnsupportedOperationException("gap");
	}

	public void setStartChannel(int startChannel) {
		throw new UnsupportedOperationException("gap");
	}

	public void setNumberChannels(int numberChannels) {
		throw new UnsupportedOperationException("gap");
	}
}
