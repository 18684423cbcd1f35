package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.AbstractCorrelatorConfigurationT;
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

	/** The APC data set choices. */
	public static String[] getKnownAPCDataSetsList() {
		throw new UnsupportedOperationException("gap");
	}

	/** The choices of the correlator CAM mode. */
	public static String[] getKnownCAMList() {
		throw new UnsupportedOperationException("gap");
	}

	public void setAPCDataSets(String apcDataSets) {
		throw new UnsupportedOperationException("gap");
	}

	public void setCAM(String cam) {
		throw new UnsupportedOperationException("gap");
	}

	public AbstractBaseBandConfig[] getBaseBandConfig() {
		throw new UnsupportedOperationException("gap");
	}

	/** Tells whether the configuration uses time division mode. */
	public boolean isTDM() {
		throw new UnsupportedOperationException("gap");
	}

	public void setIntegrationDuration(Time integrationDuration) {
		throw new UnsupportedOperationException("gap");
	}

	public void setChannelAverageDuration(Time channelAverageDuration) {
		throw new UnsupportedOperationException("gap");
	}

	public DataRateCalculator getDataRateCalculator() {
		throw new UnsupportedOperationException("gap");
	}
}
