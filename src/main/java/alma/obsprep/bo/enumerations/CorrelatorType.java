package alma.obsprep.bo.enumerations;

/**
 * The correlators: the ACA correlator and the baseline (BL) correlator.
 */
public enum CorrelatorType {
	ACA,
	BL
}
