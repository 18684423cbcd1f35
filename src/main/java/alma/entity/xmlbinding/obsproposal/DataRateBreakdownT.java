package alma.entity.xmlbinding.obsproposal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Castor bean of the data rate estimates broken down by array.
 */
public class DataRateBreakdownT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty rather than null; edits through the getter change this bean's list directly.
	 */
	private List<ArrayDataRatesT> arrayDataRates = new ArrayList<>();

	public List<ArrayDataRatesT> getArrayDataRates() {
		return arrayDataRates;
	}

	public void setArrayDataRates(List<ArrayDataRatesT> arrayDataRates) {
		this.arrayDataRates = arrayDataRates;
	}
}
