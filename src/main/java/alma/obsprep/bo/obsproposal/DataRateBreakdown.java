package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ArrayDataRatesT;
import alma.entity.xmlbinding.obsproposal.DataRateBreakdownT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * The data rate estimates of a proposal broken down by array.
 */
public class DataRateBreakdown extends BusinessObject {

	public DataRateBreakdown(DataRateBreakdownT castorObject) {
		super(castorObject);
	}

	@Override
	public DataRateBreakdownT getCastorObject() {
		return (DataRateBreakdownT) super.getCastorObject();
	}

	/** The data rates of the named array, one of the <code>ArrayDataRates.ARRAYNAME_...</code> names. */
	public ArrayDataRates getArrayDataRates(String arrayName) {
		// The first entry whose name equals arrayName wins, and a null arrayName throws
		// NullPointerException.
		for (ArrayDataRatesT bean : getCastorObject().getArrayDataRates()) {
			if (arrayName.equals(bean.getArrayName())) {
				return wrap(bean);
			}
		}
		// With no entry for the array, a zero one is added and announced, so this getter can grow
		// the breakdown.
		ArrayDataRates rates = ArrayDataRates.createArrayDataRates(arrayName);
		getCastorObject().getArrayDataRates().add((ArrayDataRatesT) adopt(rates));
		firePropertyChange("arrayDataRates", null, rates);
		return rates;
	}
}
