/*
 * Holds the settings shared by the correlator configuration subclasses: two string options, two
 * durations and the list of per-baseband configurations, each kept in a private field behind a
 * plain getter and setter.
 */
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.TimeT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Castor bean, base of the correlator configurations.
 */
public abstract class AbstractCorrelatorConfigurationT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String APCDataSets;

	private String CAM;

	private TimeT integrationDuration;

	private TimeT channelAverageDuration;

	/**
	 * Starts empty rather than null, and the getter hands back this same list object, so callers
	 * that add to it change the bean directly.
	 */
	private List<AbstractBaseBandConfigT> baseBandConfig = new ArrayList<>();

	public String getAPCDataSets() {
		return APCDataSets;
	}

	public void setAPCDataSets(String APCDataSets) {
		this.APCDataSets = APCDataSets;
	}

	public String getCAM() {
		return CAM;
	}

	public void setCAM(String CAM) {
		this.CAM = CAM;
	}

	public TimeT getIntegrationDuration() {
		return integrationDuration;
	}

	public void setIntegrationDuration(TimeT integrationDuration) {
		this.integrationDuration = integrationDuration;
	}

	public TimeT getChannelAverageDuration() {
		return channelAverageDuration;
	}

	public void setChannelAverageDuration(TimeT channelAverageDuration) {
		this.channelAverageDuration = channelAverageDuration;
	}

	public List<AbstractBaseBandConfigT> getBaseBandConfig() {
		return baseBandConfig;
	}

	/**
	 * Replaces the whole list reference; passing null leaves getBaseBandConfig returning null
	 * afterwards.
	 */
	public void setBaseBandConfig(List<AbstractBaseBandConfigT> baseBandConfig) {
		this.baseBandConfig = baseBandConfig;
	}
}
