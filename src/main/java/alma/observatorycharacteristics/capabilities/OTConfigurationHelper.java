package alma.observatorycharacteristics.capabilities;

import alma.valuetypes.Frequency;

import java.util.List;

/**
 * OTConfigurationHelper: presentation helpers for values of the configuration.
 */
public class OTConfigurationHelper {

	/** @return the frequencies as text in the given unit, e.g. "97.5". */
	public static String[] getFrequencyListAsStr(List<Frequency> frequencies, String unit) {
		throw new UnsupportedOperationException("gap");
	}
}
