package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.util.LoggingSetup;
import alma.obsprep.util.UnitMapConfigurator;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * InitServices: the process-wide set-up done before the controller starts: the user's folder,
 * the log file and the program's properties.
 * <p>
 * The properties are, from the weakest to the strongest: the resource {@code ot.properties}
 * beside this class (versions and defaults), the user's {@code ot.properties} in
 * {@link #ALMAOT_FOLDER}, and the Java system properties ({@code -Dname=value}).
 */
public class InitServices {

	/**
	 * The user's folder for preferences, perspectives and backups.
	 */
	public static final File ALMAOT_FOLDER = new File(System.getProperty("user.home"), ".almaot");

	/**
	 * Knows the loggers of the program; set by {@link #init()}.
	 */
	public static LoggerProvider loggerProvider;

	private static Properties properties;

	/**
	 * Lists the names of the loggers the program uses.
	 */
	public interface LoggerProvider {

		/**
		 * @return the names of all loggers known so far
		 */
		List<String> loggerNames();
	}

	/** Whether {@link #init()} has run. */
	private static boolean initialised;

	/**
	 * Sets up logging, properties and the other process-wide services the program needs; later
	 * calls do nothing.
	 */
	public static synchronized void init() {
		// The flag is set before the work below, so a failure there (e.g. a missing bundled
		// ot.properties) is not retried by later calls.
		if (initialised) return;
		initialised = true;
		// The log file is opened in this folder below; if the folder cannot be made, opening it
		// fails and only a warning is logged.
		ALMAOT_FOLDER.mkdirs();
		// the switches (e.g. OTDataModelVersion) are read as system properties
		getPropertyHandler().forEach(System.getProperties()::putIfAbsent);
		// Each call builds a fresh, sorted list holding only the loggers under "alma.", as known
		// at that moment.
		loggerProvider = () -> {
			List<String> names = new ArrayList<String>();
			for (String name : Collections.list(LogManager.getLogManager().getLoggerNames())) {
				if (name.startsWith("alma.")) names.add(name);
			}
			Collections.sort(names);
			return names;
		};
		try {
			// A single file of at most about 5,000,000 bytes, appended to across runs; with a
			// count of 1 it starts over once full.
			FileHandler file = new FileHandler(new File(ALMAOT_FOLDER, "ot.log").getPath(), 5_000_000, 1, true);
			file.setFormatter(new LoggingSetup.LoggingTerseFormat());
			file.setLevel(Level.ALL);
			Logger.getLogger("").addHandler(file);
		} catch (IOException e) {
			Logger.getLogger(InitServices.class.getName()).warning("No log file in " + ALMAOT_FOLDER + ": " + e);
		}
	}

	/**
	 * Sets up what the models need when an editor runs without the whole program: the process-wide
	 * services of {@link #init()} (properties and switches, log file) and the unit maps.
	 */
	public static void initModelSupportClasses() {
		init();
		UnitMapConfigurator.configureUnitMaps();
	}

	/**
	 * @return the version shown to the user, e.g. in the splash screen
	 */
	public static String getUserVersion() {
		return getPropertyHandler().getProperty("ot.version.user");
	}

	/**
	 * @return the full version, as sent to the version check
	 */
	public static String getFullAlmaVersion() {
		return getPropertyHandler().getProperty("ot.version.full");
	}

	/**
	 * @return the program's properties, including the user's overrides
	 */
	public static synchronized Properties getPropertyHandler() {
		// Loaded once and then shared: later system property changes are not picked up, and
		// changes made to the returned object are seen by every caller.
		if (properties == null) {
			Properties p = new Properties();
			try (InputStream in = InitServices.class.getResourceAsStream("ot.properties")) {
				// A missing bundled resource is fatal, while a missing or unreadable user file
				// below only leaves the bundled values.
				if (in == null) throw new IllegalStateException("resource ot.properties is missing");
				p.load(in);
			} catch (IOException e) {
				throw new IllegalStateException("resource ot.properties cannot be read", e);
			}
			File user = new File(ALMAOT_FOLDER, "ot.properties");
			if (user.isFile()) {
				try (Reader r = new FileReader(user)) {
					p.load(r);
				} catch (IOException e) {
					Logger.getLogger(InitServices.class.getName()).warning("Cannot read " + user + ": " + e);
				}
			}
			// System properties go in last, so -Dname=value beats both files.
			p.putAll(System.getProperties());
			properties = p;
		}
		return properties;
	}
}
