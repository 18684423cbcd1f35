package alma.obsprep.services.generator.refactored;

/**
 * ObsType: the kind of observation (science or a calibration) a target is observed for.
 */
public enum ObsType {
	SCIENCE,
	PHASE,
	BANDPASS,
	AMPLITUDE,
	CHECK;

	/**
	 * The kind of observation of a calibrator of the given intended use ("Phase", "Bandpass",
	 * "Amplitude" or "CheckSource").
	 *
	 * @throws IllegalArgumentException for a use no calibration of a generated block has
	 */
	public static ObsType forIntendedUse(String intendedUse) {
		// String.valueOf turns null into "null", so a null use reaches the default branch instead
		// of failing in the switch.
		switch (String.valueOf(intendedUse)) {
		case "Phase":
			return PHASE;
		case "Bandpass":
			return BANDPASS;
		case "Amplitude":
			return AMPLITUDE;
		case "CheckSource":
			return CHECK;
		// Any other use, atmospheric included, has no kind here.
		default:
			throw new IllegalArgumentException("Generated scheduling blocks have no " + intendedUse + " calibration");
		}
	}
}
