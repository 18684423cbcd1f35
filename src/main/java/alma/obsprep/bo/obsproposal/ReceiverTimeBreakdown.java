package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ReceiverTimeBreakdownT;
import alma.entity.xmlbinding.obsproposal.ReceiverTimeT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.ReceiverBand;

/**
 * The estimated times of a proposal broken down by receiver band.
 */
public class ReceiverTimeBreakdown extends BusinessObject {

	public ReceiverTimeBreakdown(ReceiverTimeBreakdownT castorObject) {
		super(castorObject);
	}

	@Override
	public ReceiverTimeBreakdownT getCastorObject() {
		return (ReceiverTimeBreakdownT) super.getCastorObject();
	}

	/** @return the times of the receiver bands. */
	public ReceiverTime[] getReceiverTime() {
		return getCastorObject().getReceiverTime().stream().map(b -> (ReceiverTime) wrap(b)).toArray(ReceiverTime[]::new);
	}

	public void clearReceiverTime() {
		// No old or new value is passed, so listeners learn only that the list changed.
		getCastorObject().getReceiverTime().clear();
		firePropertyChange("receiverTime", null, null);
	}

	/** The time of the given band, created when the band has none yet. */
	public ReceiverTime getReceiverTime(ReceiverBand receiverBand) {
		// Band 3 gives "ALMA_RB_03" and band 10 gives "ALMA_RB_10"; stored names must match this
		// form exactly to be found.
		String name = String.format("ALMA_RB_%02d", receiverBand.getNumber());
		for (ReceiverTimeT bean : getCastorObject().getReceiverTime()) {
			if (name.equals(bean.getReceiverBand())) {
				return wrap(bean);
			}
		}
		// A band without an entry gets a new zero time, added and announced, so this getter can
		// grow the list.
		ReceiverTime receiverTime = ReceiverTime.createReceiverTime(name);
		getCastorObject().getReceiverTime().add((ReceiverTimeT) adopt(receiverTime));
		firePropertyChange("receiverTime", null, receiverTime);
		return receiverTime;
	}
}
