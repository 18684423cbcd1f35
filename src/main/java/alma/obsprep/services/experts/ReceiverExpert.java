package alma.obsprep.services.experts;

import alma.observatorycharacteristics.configuration.OTXMLConfigurationReader;
import alma.observatorycharacteristics.configuration.ValidBandTag;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.util.FrequencyRange;
import alma.obsprep.util.Range;
import alma.valuetypes.Frequency;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * ReceiverExpert: which receiver bands can observe a frequency range.
 */
public class ReceiverExpert {

	private static ReceiverExpert instance;

	/** The receiver bands the configuration offers in the cycle, by band number. */
	private final Set<ReceiverBand> bands = new LinkedHashSet<ReceiverBand>();

	/**
	 * Reads the offered bands once per instance. The set drops a band listed twice and keeps the
	 * order of the XML.
	 */
	private ReceiverExpert() {
		for (ValidBandTag offered : OTXMLConfigurationReader.read().getOTConfiguration().getTelescopeCapabilities()
				.getAvailableReceiverBands().getBand()) {
			bands.add(ReceiverBand.getReceiverBand(offered.value()));
		}
	}

	public static synchronized ReceiverExpert getInstance() {
		if (instance == null) {
			instance = new ReceiverExpert();
		}
		return instance;
	}

	/**
	 * Reads the receiver data again, e.g. after the telescope was changed.
	 */
	public static synchronized void refresh() {
		// The next getInstance builds a new expert from a fresh read.
		instance = null;
	}

	/**
	 * The receiver bands offered in the cycle that cover the whole (sky) frequency range, by band
	 * number.
	 */
	public Set<ReceiverBand> getSuitableReceiverSet(Range<Frequency> range) {
		// Only the minimum and maximum of the range are used.
		FrequencyRange wanted = new FrequencyRange(range.min(), range.max());
		Set<ReceiverBand> result = new LinkedHashSet<ReceiverBand>();
		for (ReceiverBand band : bands) {
			// The band must contain the whole range, so a range spanning two bands gives an empty
			// set.
			if (band.getRFRange().contains(wanted)) {
				result.add(band);
			}
		}
		return result;
	}
}
