package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ReceiverTimeT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Time;

/**
 * The estimated time of a proposal in one receiver band.
 */
public class ReceiverTime extends BusinessObject {

	public ReceiverTime(ReceiverTimeT castorObject) {
		super(castorObject);
	}

	public Time getTime() {
		throw new UnsupportedOperationException("gap");
	}
}
