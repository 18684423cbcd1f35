package alma.observatorycharacteristics.capabilities;

import alma.valuetypes.Frequency;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.List;

/**
 * OTConfigurationHelper: presentation helpers for values of the configuration.
 */
public class OTConfigurationHelper {

	/**
	 * @return the frequencies as text in the given unit, to 12 significant digits without
	 *         trailing zeros, e.g. "97.5" or "100".
	 */
	public static String[] getFrequencyListAsStr(List<Frequency> frequencies, String unit) {
		String[] result = new String[frequencies.size()];
		for (int i = 0; i < result.length; i++) {
			// valueOf takes the shortest decimal form of the double.
			BigDecimal value = BigDecimal.valueOf(frequencies.get(i).getContentInUnits(unit));
			// Rounding to 12 digits drops conversion residue, e.g. 97.50000000000001 becomes 97.5.
			// toPlainString gives "100" rather than "1E+2".
			result[i] = value.round(new MathContext(12)).stripTrailingZeros().toPlainString();
		}
		return result;
	}
}
