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
		// Any other type is cast as DSB, so a new subclass would throw ClassCastException. The DSB
		// line always shows the second sky frequency, whatever the selection, but not its IF.
		if (spec instanceof SSBbasebandSpecWrapper) {
			SSBbasebandSpecWrapper s = (SSBbasebandSpecWrapper) spec;
			return "SSB " + s.getSidebandPreference() + ": sky " + s.getSkyFrequency() + ", IF " + s.getIfFrequency() + ", weight " + s.getWeight();
		}
		DSBbasebandSpecWrapper d = (DSBbasebandSpecWrapper) spec;
		return "DSB " + d.getSidebandSelect() + ": sky " + d.getPrimarySpec().getSkyFrequency() + ", IF " + d.getPrimarySpec().getIfFrequency()
				+ ", weight " + d.getPrimarySpec().getWeight() + "; sky " + d.getSubSpec().getSkyFrequency() + ", weight " + d.getSubSpec().getWeight();
	}
}
