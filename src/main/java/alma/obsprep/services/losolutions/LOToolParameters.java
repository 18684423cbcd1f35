package alma.obsprep.services.losolutions;

import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.losolutions.wrappers.AbstractBasebandSpecWrapper;
import alma.obsprep.services.losolutions.wrappers.DSBbasebandSpecWrapper;
import alma.obsprep.services.losolutions.wrappers.SSBbasebandSpecWrapper;
import alma.valuetypes.Frequency;

import java.util.ArrayList;
import java.util.List;

/**
 * LOToolParameters: the document edited in the LO tool, i.e. receiver and baseband specifications.
 * A new one is for a single (or separated) sideband receiver, without band, with one baseband and
 * no LO1 requested.
 */
public class LOToolParameters {

	private boolean dsbReceiver;

	private ReceiverBand rxb = ReceiverBand.ILLEGAL_RECEIVER;

	private final Frequency requestedLO1 = Frequency.createFrequency();

	private final List<AbstractBasebandSpecWrapper> basebands = new ArrayList<AbstractBasebandSpecWrapper>();

	public LOToolParameters() {
		// A new document starts with one SSB baseband, because dsbReceiver is still false here.
		addNewBasebandParameters(0);
	}

	public boolean isDsbReceiver() {
		return dsbReceiver;
	}

	/**
	 * Changing the receiver type makes each baseband a specification of the new type with the
	 * same (primary) sky frequency and weight.
	 */
	public void setDsbReceiver(boolean dsbReceiver) {
		// Returning early keeps each baseband's IF, sideband choice and second sky frequency when
		// the type does not change.
		if (dsbReceiver == this.dsbReceiver) {
			return;
		}
		// This must be set before newBaseband() is called, since newBaseband() picks the type from
		// this field.
		this.dsbReceiver = dsbReceiver;
		for (int i = 0; i < basebands.size(); i++) {
			AbstractBasebandSpecWrapper old = basebands.get(i);
			AbstractBasebandSpecWrapper now = newBaseband();
			// Only the primary sky frequency and the weight carry over. IF, sideband preference or
			// selection, and a DSB second sky frequency are lost. Anything that is not SSB is cast
			// as DSB.
			if (old instanceof SSBbasebandSpecWrapper) {
				SSBbasebandSpecWrapper s = (SSBbasebandSpecWrapper) old;
				((DSBbasebandSpecWrapper) now).getPrimarySpec().getSkyFrequency().setContentAndUnit(s.getSkyFrequency());
				((DSBbasebandSpecWrapper) now).getPrimarySpec().setWeight(s.getWeight());
			} else {
				DSBbasebandSpecWrapper d = (DSBbasebandSpecWrapper) old;
				((SSBbasebandSpecWrapper) now).getSkyFrequency().setContentAndUnit(d.getPrimarySpec().getSkyFrequency());
				((SSBbasebandSpecWrapper) now).setWeight(d.getPrimarySpec().getWeight());
			}
			// Replacing in place keeps the count and the order of the basebands.
			basebands.set(i, now);
		}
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
		// 0 GHz is below 1 GHz, so it reads as no LO1 requested.
		requestedLO1.setContentAndUnit(0.0, Frequency.UNIT_GHZ);
	}

	public int getBasebandParametersCount() {
		return basebands.size();
	}

	public AbstractBasebandSpecWrapper getBasebandParameters(int index) {
		return basebands.get(index);
	}

	private AbstractBasebandSpecWrapper newBaseband() {
		return dsbReceiver ? new DSBbasebandSpecWrapper() : new SSBbasebandSpecWrapper();
	}

	/**
	 * Inserts a new baseband specification (SSB or DSB, as the receiver type) at the given index.
	 */
	public void addNewBasebandParameters(int index) {
		// The index runs from 0 to the count; anything else throws IndexOutOfBoundsException.
		basebands.add(index, newBaseband());
	}

	public void removeBasebandParameters(int index) {
		// This can empty the list, and OTLOsolutions.computeSolutions rejects an empty list.
		basebands.remove(index);
	}

	/**
	 * The baseband specifications handed to the LO solutions tool.
	 */
	public List<AbstractBasebandSpecWrapper> getLOSBasebandSpecList() {
		// This is a new list, so adding or removing here leaves the document alone, but the
		// wrappers in it are shared.
		return new ArrayList<AbstractBasebandSpecWrapper>(basebands);
	}
}
