package alma.obsprep.services.experts;

import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.util.Range;
import alma.valuetypes.Frequency;

import java.util.Set;

/**
 * ReceiverExpert: which receiver bands can observe a frequency range.
 */
public class ReceiverExpert {

	public static ReceiverExpert getInstance() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Reads the receiver data again, e.g. after the telescope was changed.
	 */
	public static void refresh() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The receiver bands that cover the whole (sky) frequency range.
	 */
	public Set<ReceiverBand> getSuitableReceiverSet(Range<Frequency> range) {
		throw new UnsupportedOperationException("gap");
	}
}
