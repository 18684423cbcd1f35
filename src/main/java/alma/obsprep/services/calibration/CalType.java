package alma.obsprep.services.calibration;

/**
 * CalType: the kinds of calibration whose time is estimated.
 */
public enum CalType {
	BANDPASS("Bandpass"),
	AMPLITUDE("Amplitude"),
	PHASE("Phase"),
	POINTING("Pointing");

	private final String label;

	CalType(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		// Shows the label rather than the constant name.
		return label;
	}
}
