package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ArrayDataRatesT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproposal.data.ArrayTimeData;
import alma.valuetypes.DataRate;
import alma.valuetypes.StorageVolume;

/**
 * The data rates and data volume estimated for a proposal on one array.
 */
public class ArrayDataRates extends BusinessObject {

	/** Array name of the 12-m array. */
	public static final String ARRAYNAME_TWELVE_M = ArrayTimeData.ARRAYNAME_TWELVE_M;
	/** Array name of the 7-m array. */
	public static final String ARRAYNAME_SEVEN_M = ArrayTimeData.ARRAYNAME_SEVEN_M;
	/** Array name of the total-power array. */
	public static final String ARRAYNAME_TP_ARRAY = ArrayTimeData.ARRAYNAME_TP_ARRAY;

	public ArrayDataRates(ArrayDataRatesT castorObject) {
		super(castorObject);
	}

	public DataRate getEstimatedMaximumDataRate() {
		throw new UnsupportedOperationException("gap");
	}

	public DataRate getEstimatedAverageDataRate() {
		throw new UnsupportedOperationException("gap");
	}

	public void setEstimatedAverageDataRate(DataRate dataRate) {
		throw new UnsupportedOperationException("gap");
	}

	public StorageVolume getEstimatedDataVolume() {
		throw new UnsupportedOperationException("gap");
	}
}
