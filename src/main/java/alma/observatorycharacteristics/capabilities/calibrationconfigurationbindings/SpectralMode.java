package alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings;

/**
 * SpectralMode: the correlator mode a calibration setup applies to.
 */
public enum SpectralMode {
	/** Time division mode (wide, coarse channels). */
	TDM,
	/** Frequency division mode (narrow, fine channels). */
	FDM
}
