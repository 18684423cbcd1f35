package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.DataRateBreakdownT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * The data rate estimates of a proposal broken down by array.
 */
public class DataRateBreakdown extends BusinessObject {

	public DataRateBreakdown(DataRateBreakdownT castorObject) {
		super(castorObject);
	}

	/** The data rates of the named array, one of the <code>ArrayDataRates.ARRAYNAME_...</code> names. */
	public ArrayDataRates getArrayDataRates(String arrayName) {
		throw new UnsupportedOperationException("gap");
	}
}
