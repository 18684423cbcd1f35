package alma.obsprep.services.losolutions;

import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.losolutions.wrappers.AbstractBasebandSpecWrapper;
import alma.valuetypes.Frequency;

import java.util.List;

/**
 * LOToolParameters: the document edited in the LO tool, i.e. receiver and baseband specifications.
 */
public class LOToolParameters {

	private boolean dsbReceiver;

	private ReceiverBand rxb;

	private Frequency requestedLO1;

	public boolean isDsbReceiver() {
		return dsbReceiver;
	}

	public void setDsbReceiver(boolean dsbReceiver) {
		this.dsbReceiver = dsbReceiver;
	}

	public ReceiverBand getRxb() {
		return rxb;
	}

	public void setRxb(ReceiverBand rxb) {
		this.rxb = rxb;
	}

	/**
	 * The LO1 frequency requested by the user; below 1 GHz means none requested.
	 */
	public Frequency getRequestedLO1() {
		return requestedLO1;
	}

	/**
	 * Resets the requested LO1 frequency to none.
	 */
	public void clearLO1() {
		throw new UnsupportedOperationException("gap");
	}

	public int getBasebandParametersCount() {
		throw new UnsupportedOperationException("gap");
	}

	public AbstractBasebandSpecWrapper getBasebandParameters(int index) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Inserts a new baseband specification (SSB or DSB, as the receiver type) at the given index.
	 */
	public void addNewBasebandParameters(int index) {
		throw new UnsupportedOperationException("gap");
	}

	public void removeBasebandParameters(int index) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The baseband specifications handed to the LO solutions tool.
	 */
	public List<AbstractBasebandSpecWrapper> getLOSBasebandSpecList() {
		throw new UnsupportedOperationException("gap");
	}
}
