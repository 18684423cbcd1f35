/*
 * Marks a run of channels by its first channel and channel count, both primitive ints.
 */
package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean of a channel average region of a spectral window.
 */
public class ChannelAverageRegionT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Unset fields read as 0; no check ties startChannel and numberChannels to each other or to
	 * any window's channel count.
	 */
	private int startChannel;

	private int numberChannels;

	public int getStartChannel() {
		return startChannel;
	}

	public void setStartChannel(int startChannel) {
		this.startChannel = startChannel;
	}

	public int getNumberChannels() {
		return numberChannels;
	}

	public void setNumberChannels(int numberChannels) {
		this.numberChannels = numberChannels;
	}
}
