package alma.entity.xmlbinding.obsproposal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Castor bean of the time estimates broken down by receiver band.
 */
public class ReceiverTimeBreakdownT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty. The getter returns the live list, and a setter call may leave it null.
	 */
	private List<ReceiverTimeT> receiverTime = new ArrayList<>();

	public List<ReceiverTimeT> getReceiverTime() {
		return receiverTime;
	}

	public void setReceiverTime(List<ReceiverTimeT> receiverTime) {
		this.receiverTime = receiverTime;
	}
}
