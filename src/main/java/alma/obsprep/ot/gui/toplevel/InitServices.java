package alma.obsprep.ot.gui.toplevel;

import java.io.File;
import java.util.List;
import java.util.Properties;

/**
 * InitServices.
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

	/**
	 * Lists the names of the loggers the program uses.
	 */
	public interface LoggerProvider {

		/**
		 * @return the names of all loggers known so far
		 */
		List<String> loggerNames();
	}

	/**
	 * Sets up logging, properties and the other process-wide services the program needs.
	 */
	public static void init() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sets up what the models need when an editor runs without the whole program.
	 */
	public static void initModelSupportClasses() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the version shown to the user, e.g. in the splash screen
	 */
	public static String getUserVersion() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the full version, as sent to the version check
	 */
	public static String getFullAlmaVersion() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the program's properties, including the user's overrides
	 */
	public static Properties getPropertyHandler() {
		throw new UnsupportedOperationException("gap");
	}
}
