package alma.obsprep.ot.editors.misc;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;

/**
 * Reads a value with a unit, such as "1.5 GHz", back from text.
 */
public class ValueUnitPairParser {

	/**
	 * @param type the value type to create
	 * @return the value read, or null if the text is not a value with a unit of that type
	 */
	public ValueUnitPair<?> parse(String text, Class<?> type) {
		throw new UnsupportedOperationException("gap");
	}
}
