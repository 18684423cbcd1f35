package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ReceiverTimeBreakdownT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.ReceiverBand;

/**
 * The estimated times of a proposal broken down by receiver band.
 */
public class ReceiverTimeBreakdown extends BusinessObject {

	public ReceiverTimeBreakdown(ReceiverTimeBreakdownT castorObject) {
		super(castorObject);
	}

	public void clearReceiverTime() {
		throw new UnsupportedOperationException("gap");
	}

	/** The time of the given band, created when the band has none yet. */
	public ReceiverTime getReceiverTime(ReceiverBand receiverBand) {
		throw new UnsupportedOperationException("gap");
	}
}
