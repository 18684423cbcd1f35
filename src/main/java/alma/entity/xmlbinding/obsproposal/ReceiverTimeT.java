/*
 * Pairs a receiverBand string with its TimeT, and ReceiverTimeBreakdownT keeps a list of these;
 * both values are null until set.
 */
package alma.entity.xmlbinding.obsproposal;

import alma.entity.xmlbinding.valuetypes.TimeT;

import java.io.Serializable;

/**
 * Castor bean of the estimated time in one receiver band.
 */
public class ReceiverTimeT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String receiverBand;

	private TimeT time;

	public String getReceiverBand() {
		return receiverBand;
	}

	public void setReceiverBand(String receiverBand) {
		this.receiverBand = receiverBand;
	}

	public TimeT getTime() {
		return time;
	}

	public void setTime(TimeT time) {
		this.time = time;
	}
}
