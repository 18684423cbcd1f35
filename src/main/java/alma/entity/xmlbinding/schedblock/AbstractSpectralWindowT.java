/*
 * Holds one spectral window's settings: bandwidth and center frequency, channel count and
 * averaging factor, several string-valued options and a list of channel average regions. Every
 * member is a plain field with a getter and setter that store and return values unchanged, with no
 * validation across fields.
 */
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

	private String name;

	private FrequencyT effectiveBandwidth;

	/**
	 * A primitive int, so an unset value reads back as 0 and cannot be told apart from an explicit
	 * 0.
	 */
	private int effectiveNumberOfChannels;

	private String sideBand;

	private String sideBandUse;

	private String polnProducts;

	private String windowFunction;

	private String scienceSpectralWindowId;

	private FrequencyT centerFrequency;

	/**
	 * Also a primitive int that reads 0 when never set; nothing here relates it to
	 * effectiveNumberOfChannels.
	 */
	private int spectralAveragingFactor;

	/**
	 * Initialised to an empty list so a window with no regions returns an empty list, not null;
	 * the getter returns this live list, so additions through it modify the bean.
	 */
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

	/**
	 * Swaps in the caller's list object itself, so later changes the caller makes to that list
	 * show through getChannelAverageRegion.
	 */
	public void setChannelAverageRegion(List<ChannelAverageRegionT> channelAverageRegion) {
		this.channelAverageRegion = channelAverageRegion;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public FrequencyT getEffectiveBandwidth() {
		return effectiveBandwidth;
	}

	public void setEffectiveBandwidth(FrequencyT effectiveBandwidth) {
		this.effectiveBandwidth = effectiveBandwidth;
	}

	public int getEffectiveNumberOfChannels() {
		return effectiveNumberOfChannels;
	}

	public void setEffectiveNumberOfChannels(int effectiveNumberOfChannels) {
		this.effectiveNumberOfChannels = effectiveNumberOfChannels;
	}

	public String getSideBand() {
		return sideBand;
	}

	public void setSideBand(String sideBand) {
		this.sideBand = sideBand;
	}

	public String getSideBandUse() {
		return sideBandUse;
	}

	public void setSideBandUse(String sideBandUse) {
		this.sideBandUse = sideBandUse;
	}

	public String getPolnProducts() {
		return polnProducts;
	}

	public void setPolnProducts(String polnProducts) {
		this.polnProducts = polnProducts;
	}

	public String getWindowFunction() {
		return windowFunction;
	}

	public void setWindowFunction(String windowFunction) {
		this.windowFunction = windowFunction;
	}

	public String getScienceSpectralWindowId() {
		return scienceSpectralWindowId;
	}

	public void setScienceSpectralWindowId(String scienceSpectralWindowId) {
		this.scienceSpectralWindowId = scienceSpectralWindowId;
	}
}
