package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ArrayTimeBreakdownT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * The estimated times of a proposal broken down by array.
 */
public class ArrayTimeBreakdown extends BusinessObject {

	public ArrayTimeBreakdown(ArrayTimeBreakdownT castorObject) {
		super(castorObject);
	}

	public void clearArrayTime() {
		throw new UnsupportedOperationException("gap");
	}

	public void setArrayTime(ArrayTime[] arrayTime) {
		throw new UnsupportedOperationException("gap");
	}
}
