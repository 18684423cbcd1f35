package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ReceiverTimeT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Time;

/**
 * The estimated time of a proposal in one receiver band.
 */
public class ReceiverTime extends BusinessObject {

	public ReceiverTime(ReceiverTimeT castorObject) {
		super(castorObject);
	}

	/** Creates a zero time for the named receiver band. */
	static ReceiverTime createReceiverTime(String receiverBand) {
		// The band name is stored as given; ReceiverTimeBreakdown passes names of the form
		// ALMA_RB_nn.
		ReceiverTime receiverTime = new ReceiverTime(new ReceiverTimeT());
		receiverTime.initAsNew();
		receiverTime.getCastorObject().setReceiverBand(receiverBand);
		// The time bean is adopted so it belongs to this receiver time; no property change is
		// fired for it.
		receiverTime.getCastorObject().setTime((TimeT) receiverTime.adopt(Time.createTime()));
		return receiverTime;
	}

	@Override
	public ReceiverTimeT getCastorObject() {
		return (ReceiverTimeT) super.getCastorObject();
	}

	/** @return the name of the receiver band, e.g. "ALMA_RB_03". */
	public String getReceiverBand() {
		return getCastorObject().getReceiverBand();
	}

	public Time getTime() {
		return wrap(getCastorObject().getTime());
	}
}
