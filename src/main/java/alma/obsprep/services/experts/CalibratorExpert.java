package alma.obsprep.services.experts;

/**
 * CalibratorExpert: finds calibrators in the source catalogue.
 */
public class CalibratorExpert {

	/**
	 * Access to the calibrator source catalogue.
	 */
	public static class SourceCatalog {

		/** true if the catalogue may be read from the copy shipped with the tool. */
		private static boolean enableOfflineCatalogAccess;

		public static void setEnableOfflineCatalogAccess(boolean enableOfflineCatalogAccess) {
			SourceCatalog.enableOfflineCatalogAccess = enableOfflineCatalogAccess;
		}
	}
}
