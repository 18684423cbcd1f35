package alma.obsprep.bo.annotations;

import alma.valuetypes.Frequency;

/**
 * ObservingFrequency.
 */
public interface ObservingFrequency {

	/**
	 * The frame an observing frequency is given in.
	 */
	public enum FrequencyType {
		SKY_FREQUENCY,
		REST_FREQUENCY;

		/**
		 * @return the labels of all frequency types, in declaration order
		 */
		public static String[] getLabels() {
			throw new UnsupportedOperationException("gap");
		}

		/**
		 * @return the frequency type with the given label
		 */
		public static FrequencyType getFrequencyType(String label) {
			throw new UnsupportedOperationException("gap");
		}
	}

	/**
	 * @return the observing frequency in the rest frame
	 */
	Frequency getRestFrequency();
}
