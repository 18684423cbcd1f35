/*
 * Holds one array's estimated peak and average data rates and its total data volume under an
 * arrayName string, and DataRateBreakdownT keeps a list of these.
 */
package alma.entity.xmlbinding.obsproposal;

import alma.entity.xmlbinding.valuetypes.DataRateT;
import alma.entity.xmlbinding.valuetypes.StorageVolumeT;

import java.io.Serializable;

/**
 * Castor bean of the data rates and volume estimated for one array.
 */
public class ArrayDataRatesT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A plain string, not checked against a fixed set of names or for repeats across that list.
	 */
	private String arrayName;

	/**
	 * All three estimates are null until set and are stored as given, with no check that the
	 * average stays at or below the maximum.
	 */
	private DataRateT estimatedMaximumDataRate;

	private DataRateT estimatedAverageDataRate;

	private StorageVolumeT estimatedDataVolume;

	public String getArrayName() {
		return arrayName;
	}

	public void setArrayName(String arrayName) {
		this.arrayName = arrayName;
	}

	public DataRateT getEstimatedMaximumDataRate() {
		return estimatedMaximumDataRate;
	}

	public void setEstimatedMaximumDataRate(DataRateT estimatedMaximumDataRate) {
		this.estimatedMaximumDataRate = estimatedMaximumDataRate;
	}

	public DataRateT getEstimatedAverageDataRate() {
		return estimatedAverageDataRate;
	}

	public void setEstimatedAverageDataRate(DataRateT estimatedAverageDataRate) {
		this.estimatedAverageDataRate = estimatedAverageDataRate;
	}

	public StorageVolumeT getEstimatedDataVolume() {
		return estimatedDataVolume;
	}

	public void setEstimatedDataVolume(StorageVolumeT estimatedDataVolume) {
		this.estimatedDataVolume = estimatedDataVolume;
	}
}
