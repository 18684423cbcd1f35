package alma.obsprep.services.losolutions.wrappers;

/**
 * AbstractBasebandSpecWrapper: common type of the SSB and DSB baseband specifications handed to
 * the LO solutions tool.
 */
public abstract class AbstractBasebandSpecWrapper {

	/**
	 * One-line description of the native specification, for the log.
	 */
	public static String nativeBasebandSpecString(AbstractBasebandSpecWrapper spec) {
		throw new UnsupportedOperationException("gap");
	}
}
