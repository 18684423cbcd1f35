package alma.obsprep.bo.annotations;

import alma.valuetypes.Frequency;

/**
 * An observing frequency, given in the sky or in the rest frame.
 */
public interface ObservingFrequency {

	/**
	 * The frame an observing frequency is given in.
	 */
	public enum FrequencyType {
		SKY_FREQUENCY("Sky Frequency"),
		REST_FREQUENCY("Rest Frequency");

		private final String label;

		FrequencyType(String label) {
			this.label = label;
		}

		/** @return the label, e.g. "Sky Frequency" */
		@Override
		public String toString() {
			return label;
		}

		/**
		 * @return the labels of all frequency types, in declaration order
		 */
		public static String[] getLabels() {
			// Same order as values(), so an index into these labels is the ordinal.
			return new String[] { SKY_FREQUENCY.label, REST_FREQUENCY.label };
		}

		/**
		 * @return the frequency type with the given label
		 * @throws IllegalArgumentException for an unknown label
		 */
		public static FrequencyType getFrequencyType(String label) {
			// Matches the label, not the constant name, case-sensitively: "Rest Frequency" gives
			// REST_FREQUENCY, "REST_FREQUENCY" and null throw IllegalArgumentException.
			for (FrequencyType t : values()) {
				if (t.label.equals(label)) return t;
			}
			throw new IllegalArgumentException("No frequency type " + label);
		}
	}

	/**
	 * @return the frame the frequency is given in
	 */
	FrequencyType getFrequencyType();

	/**
	 * Takes the frequency as given in the other frame from now on; the figure is kept.
	 */
	void setFrequencyType(FrequencyType type);

	/**
	 * @return the frequency as given, in the frame of {@link #getFrequencyType()}
	 */
	Frequency getFrequency();

	/**
	 * Sets the frequency, given in the frame of {@link #getFrequencyType()}.
	 */
	void setFrequency(Frequency frequency);

	/**
	 * @return the observing frequency in the sky (topocentric) frame
	 */
	Frequency getSkyFrequency();

	/**
	 * @return the observing frequency in the rest frame
	 */
	Frequency getRestFrequency();
}
