package alma.obsprep.bo.enumerations;

/**
 * The filter mode of a correlator configuration.
 */
public enum CorrFilter {
	/** Time division mode. */
	TDM,
	/** Frequency division mode. */
	FDM
}
