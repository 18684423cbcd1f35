/*
 * Wraps the bound bean of one array's estimated data rates and data volume. Each getter wraps a
 * bean field into a DataRate or StorageVolume. Only the average rate has a setter, and that setter
 * fires a property change. The array name constants repeat those of ArrayTimeData, so callers can
 * name arrays from either class.
 */
package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ArrayDataRatesT;
import alma.entity.xmlbinding.valuetypes.DataRateT;
import alma.entity.xmlbinding.valuetypes.StorageVolumeT;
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

	/** Creates zero rates and volume for the named array. */
	static ArrayDataRates createArrayDataRates(String arrayName) {
		// The wrapper gets a fresh empty bean, and initAsNew runs before any field is set.
		ArrayDataRates rates = new ArrayDataRates(new ArrayDataRatesT());
		rates.initAsNew();
		rates.getCastorObject().setArrayName(arrayName);
		// The maximum rate and the volume are written straight to the bean, so no property change
		// fires for them. adopt's result is cast to the bound type because the bean field holds
		// that type, not the wrapper.
		rates.getCastorObject().setEstimatedMaximumDataRate((DataRateT) rates.adopt(DataRate.createDataRate()));
		// The average rate goes through its setter, which reads the still-unset old value and
		// fires an estimatedAverageDataRate change.
		rates.setEstimatedAverageDataRate(DataRate.createDataRate());
		rates.getCastorObject().setEstimatedDataVolume((StorageVolumeT) rates.adopt(StorageVolume.createStorageVolume()));
		return rates;
	}

	@Override
	public ArrayDataRatesT getCastorObject() {
		return (ArrayDataRatesT) super.getCastorObject();
	}

	public DataRate getEstimatedMaximumDataRate() {
		return wrap(getCastorObject().getEstimatedMaximumDataRate());
	}

	public DataRate getEstimatedAverageDataRate() {
		return wrap(getCastorObject().getEstimatedAverageDataRate());
	}

	public void setEstimatedAverageDataRate(DataRate dataRate) {
		// The old value is taken before the bean is written, so listeners get both the previous
		// rate and the new one.
		DataRate old = getEstimatedAverageDataRate();
		getCastorObject().setEstimatedAverageDataRate((DataRateT) adopt(dataRate));
		firePropertyChange("estimatedAverageDataRate", old, dataRate);
	}

	public StorageVolume getEstimatedDataVolume() {
		return wrap(getCastorObject().getEstimatedDataVolume());
	}
}
