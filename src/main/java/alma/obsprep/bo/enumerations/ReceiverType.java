package alma.obsprep.bo.enumerations;

/**
 * The sideband type of a receiver: single sideband, double sideband or two (separated) sidebands.
 */
public enum ReceiverType {
	/**
	 * The names are read from the type attribute of ReceiverBand in the configuration XML.
	 */
	SSB,
	DSB,
	TSB
}
