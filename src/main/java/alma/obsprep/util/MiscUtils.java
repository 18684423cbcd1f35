package alma.obsprep.util;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.ot.gui.toplevel.InitServices;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.jcs.access.exception.CacheException;
import org.apache.commons.jcs.engine.control.CompositeCacheManager;

/**
 * MiscUtils: resources, installation directories, runtime switches and caches.
 */
public class MiscUtils {

	/** System property naming the installation directory; without it, it is found from the code. */
	public static final String PROPERTY_BASEDIR = "alma.obsprep.basedir";

	/** System property holding the data model version this program writes. */
	public static final String PROPERTY_DATAMODEL_VERSION = "OTDataModelVersion";

	/** Program property that, when "true", shows the menu items meant for developers. */
	public static final String PROPERTY_DEVELOPER_UI = "alma.obsprep.developerUIFeatures";

	/** System property that, when "true", tells the program it runs inside a servlet container. */
	public static final String PROPERTY_SERVLET = "alma.obsprep.servletContainer";

	/** The resources found so far, by name, with where they were found. */
	private static final Map<String, URL> found = new LinkedHashMap<>();

	/**
	 * @param loader the class loader to search first, or null for the default one.
	 * @param name the resource path, e.g. "config/OTStandardLibrary.aot".
	 * @return the resource, found on the class path or below the base directory; null if neither has it.
	 */
	public static URL findResource(ClassLoader loader, String name) {
		// Searched in order: the given or default loader, then the thread's context loader, then
		// the base directory.
		URL url = (loader != null ? loader : MiscUtils.class.getClassLoader()).getResource(name);
		ClassLoader context = Thread.currentThread().getContextClassLoader();
		if (url == null && context != null) {
			url = context.getResource(name);
		}
		File file = new File(getBaseDirectory(), name);
		if (url == null && file.isFile()) {
			try {
				url = file.toURI().toURL();
			} catch (MalformedURLException e) {
				Log.logger(MiscUtils.class).warning("Cannot refer to " + file + ": " + e);
			}
		}
		// Misses are recorded as null so the report shows them too. A later lookup of the same
		// name replaces the earlier entry but keeps its place in the order.
		synchronized (found) {
			found.put(name, url);
		}
		return url;
	}

	/** @return a report of the resources looked for so far and where they were found. */
	public static String reportForFindResource() {
		StringBuilder report = new StringBuilder();
		// Held while reading as well, because the LinkedHashMap is not safe to read during a put.
		synchronized (found) {
			found.forEach((name, url) -> report.append(name).append(" -> ")
					.append(url == null ? "not found" : url.toString()).append('\n'));
		}
		return report.toString();
	}

	/**
	 * @return the installation directory of the program: the property {@link #PROPERTY_BASEDIR}, else
	 *         the directory that holds the program's classes folder or jar (leaving out a "target" or
	 *         "lib" folder), else the working directory.
	 */
	public static File getBaseDirectory() {
		String property = System.getProperty(PROPERTY_BASEDIR);
		if (property != null)
			return new File(property);
		java.security.CodeSource code = MiscUtils.class.getProtectionDomain().getCodeSource();
		try {
			// The parent of the classes folder or jar. For example, ".../target/classes" gives
			// ".../target", and the next step gives its parent.
			File dir = code == null ? null : new File(code.getLocation().toURI()).getParentFile();
			// Only one "target" or "lib" level is skipped.
			if (dir != null && (dir.getName().equals("target") || dir.getName().equals("lib")))
				dir = dir.getParentFile();
			if (dir != null)
				return dir;
		} catch (URISyntaxException | IllegalArgumentException e) {
			Log.logger(MiscUtils.class).fine("Code location unknown: " + e);
		}
		// The last resort is the working directory, which depends on where the program was
		// started.
		return new File(System.getProperty("user.dir"));
	}

	/** @return the data model version (document revision) that this version writes, or null if not set. */
	public static String getCurrentDocumentRevisionNumber() {
		return System.getProperty(PROPERTY_DATAMODEL_VERSION);
	}

	/** Opens the project that was imported last (the file the preference of the import action names). */
	public static void importLastProject() {
		String last = java.util.prefs.Preferences.userNodeForPackage(alma.obsprep.ot.actions.Import.class)
				.get(alma.obsprep.ot.actions.Import.LAST_PROJECT_FILE, null);
		if (last == null) {
			Log.logger(MiscUtils.class).info("No project was read before: nothing to reload");
			return;
		}
		// Runs later on the event thread; the stored path is not checked for existence here.
		javax.swing.SwingUtilities.invokeLater(() -> new alma.obsprep.ot.actions.Import(
				alma.obsprep.ot.gui.toplevel.ObservingToolController.getOTGui(), alma.obsprep.ot.actions.Import.Source.FILE)
				.importProject(new File(last)));
	}

	/** @return whether the program's properties ask for the menu items meant for developers. */
	public static boolean isDeveloperUIFeaturesEnabled() {
		return Boolean.parseBoolean(InitServices.getPropertyHandler().getProperty(PROPERTY_DEVELOPER_UI));
	}

	/** @return whether the program runs inside a servlet container (there, nothing is shared between calls). */
	public static boolean isOTRunningInServletContainer() {
		// True also whenever catalina.base is set, whatever the program's own property says.
		return Boolean.getBoolean(PROPERTY_SERVLET) || System.getProperty("catalina.base") != null;
	}

	/** Empties the JCS caches. */
	public static void resetJCSCache() {
		try {
			CompositeCacheManager manager = CompositeCacheManager.getInstance();
			for (String name : manager.getCacheNames()) {
				// Only the entries are removed; the caches themselves stay registered.
				manager.getCache(name).removeAll();
			}
		} catch (CacheException | java.io.IOException e) {
			Log.logger(MiscUtils.class).warning("Could not empty the caches: " + e);
		}
	}
}
