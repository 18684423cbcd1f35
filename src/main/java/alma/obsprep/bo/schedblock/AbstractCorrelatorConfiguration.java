package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.AbstractBaseBandConfigT;
import alma.entity.xmlbinding.schedblock.AbstractCorrelatorConfigurationT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.enumerations.ArrayRequested;
import alma.valuetypes.Time;

/**
 * The configuration of a correlator (baseline or ACA) for a spectral spec.
 */
public abstract class AbstractCorrelatorConfiguration extends BusinessObject {

	/**
	 * Computes the data rate of a correlator configuration for an array.
	 */
	public interface DataRateCalculator {
		/**
		 * Recomputes the data rate of the configuration for the given array and stores it in the
		 * spectral spec.
		 */
		void updateDataRateForConfig(AbstractCorrelatorConfiguration configuration, ArrayRequested array);
	}

	protected AbstractCorrelatorConfiguration(AbstractCorrelatorConfigurationT castorObject) {
		super(castorObject);
	}

	@Override
	public AbstractCorrelatorConfigurationT getCastorObject() {
		return (AbstractCorrelatorConfigurationT) super.getCastorObject();
	}

	/** A new configuration has zero integration and channel average durations. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		getCastorObject().setIntegrationDuration((TimeT) adopt(Time.createTime()));
		getCastorObject().setChannelAverageDuration((TimeT) adopt(Time.createTime()));
	}

	/** @return a new, empty baseband configuration of this correlator. */
	abstract AbstractBaseBandConfig createBaseBandConfig();

	/** Adds the configuration of a baseband. */
	void addBaseBandConfig(AbstractBaseBandConfig baseBandConfig) {
		getCastorObject().getBaseBandConfig().add((AbstractBaseBandConfigT) adopt(baseBandConfig));
		firePropertyChange("baseBandConfig", null, baseBandConfig);
	}

	/** The APC data set choices. */
	public static String[] getKnownAPCDataSetsList() {
		return new String[] { "AP_UNCORRECTED", "AP_CORRECTED", "AP_MIXED" };
	}

	/** The choices of the correlator CAM mode. */
	public static String[] getKnownCAMList() {
		return new String[] { "NORMAL", "FAST" };
	}

	public void setAPCDataSets(String apcDataSets) {
		String old = getCastorObject().getAPCDataSets();
		getCastorObject().setAPCDataSets(apcDataSets);
		firePropertyChange("APCDataSets", old, apcDataSets);
	}

	public void setCAM(String cam) {
		String old = getCastorObject().getCAM();
		getCastorObject().setCAM(cam);
		firePropertyChange("CAM", old, cam);
	}

	public AbstractBaseBandConfig[] getBaseBandConfig() {
		return getCastorObject().getBaseBandConfig().stream().map(b -> (AbstractBaseBandConfig) wrap(b))
				.toArray(AbstractBaseBandConfig[]::new);
	}

	/** Tells whether the configuration uses time division mode. */
	public boolean isTDM() {
		throw new UnsupportedOperationException("gap");
	}

	public void setIntegrationDuration(Time integrationDuration) {
		Time old = wrap(getCastorObject().getIntegrationDuration());
		getCastorObject().setIntegrationDuration((TimeT) adopt(integrationDuration));
		firePropertyChange("integrationDuration", old, integrationDuration);
	}

	public void setChannelAverageDuration(Time channelAverageDuration) {
		Time old = wrap(getCastorObject().getChannelAverageDuration());
		getCastorObject().setChannelAverageDuration((TimeT) adopt(channelAverageDuration));
		firePropertyChange("channelAverageDuration", old, channelAverageDuration);
	}

	public DataRateCalculator getDataRateCalculator() {
		throw new UnsupportedOperationException("gap");
	}
}
