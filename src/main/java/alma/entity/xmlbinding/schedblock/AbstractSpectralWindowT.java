package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.FrequencyT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Castor bean, base of the spectral windows of a baseband configuration.
 */
public abstract class AbstractSpectralWindowT implements Serializable {

	private static final long serialVersionUID = 1L;

	private FrequencyT centerFrequency;

	private int spectralAveragingFactor;

	private List<ChannelAverageRegionT> channelAverageRegion = new ArrayList<>();

	public FrequencyT getCenterFrequency() {
		return centerFrequency;
	}

	public void setCenterFrequency(FrequencyT centerFrequency) {
		this.centerFrequency = centerFrequency;
	}

	public int getSpectralAveragingFactor() {
		return spectralAveragingFactor;
	}

	public void setSpectralAveragingFactor(int spectralAveragingFactor) {
		this.spectralAveragingFactor = spectralAveragingFactor;
	}

	public List<ChannelAverageRegionT> getChannelAverageRegion() {
		return channelAverageRegion;
	}

	public void setChannelAverageRegion(List<ChannelAverageRegionT> channelAverageRegion) {
		this.channelAverageRegion = channelAverageRegion;
	}
}
