package alma.obsprep.util;

import java.io.File;
import java.net.URL;

/**
 * MiscUtils: resources, installation directories, runtime switches and caches.
 */
public class MiscUtils {

	/**
	 * @param loader the class loader to search first, or null for the default one.
	 * @param name the resource path, e.g. "config/OTStandardLibrary.aot".
	 * @return the resource, found on the class path or below the base directory.
	 */
	public static URL findResource(ClassLoader loader, String name) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return a report of the resources found so far and where they were found. */
	public static String reportForFindResource() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the installation directory of the program. */
	public static File getBaseDirectory() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the document revision number that this version writes. */
	public static String getCurrentDocumentRevisionNumber() {
		throw new UnsupportedOperationException("gap");
	}

	/** Opens the project that was imported last. */
	public static void importLastProject() {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean isDeveloperUIFeaturesEnabled() {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean isOTRunningInServletContainer() {
		throw new UnsupportedOperationException("gap");
	}

	/** Empties the JCS caches. */
	public static void resetJCSCache() {
		throw new UnsupportedOperationException("gap");
	}
}
